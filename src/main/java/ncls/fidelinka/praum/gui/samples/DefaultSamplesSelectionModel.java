/*
 * Keeps the selected samples in insertion order and enforces a selection mode of none, single or
 * multiple. Each mutator checks the mode, changes the list only when something really changes, and
 * then fires one SamplesSelectionModelEvent that names the kind of change and the element.
 * Changing the mode can clear the current selection, which then fires its own cleared event.
 * Membership uses equals, so equal objects count as one selection.
 */
package ncls.fidelinka.praum.gui.samples;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.event.EventListenerList;

import ncls.fidelinka.praum.gui.samples.event.SamplesSelectionModelEvent;
import ncls.fidelinka.praum.gui.samples.event.SamplesSelectionModelListener;

public class DefaultSamplesSelectionModel
    implements SamplesSelectionModel
{
    /**
     * addToSelection and setSelection keep this list free of duplicates.
     */
    private final Collection<Object> listData = new ArrayList<Object> ();
    private final EventListenerList listenerList = new EventListenerList ();
    private SamplesSelectionMode selectionMode = SamplesSelectionMode.MULTIPLE_SELECTION;

    // BEGIN public methods

    @Override
    public void addToSelection (Object object)
    {
        if (object == null) {
            throw new NullPointerException ("object");
        }
        // In single mode, an existing selection blocks the add instead of being replaced; with A
        // selected, adding B does nothing, whereas setSelection(B) would replace A.
        if ((selectionMode == SamplesSelectionMode.NO_SELECTION) || ((selectionMode == SamplesSelectionMode.SINGLE_SELECTION) && (listData.size () == 1))) {
            return;
        }

        // An object already selected is not added twice and fires no event.
        if (! listData.contains (object) && listData.add (object)) {
            fireSelectionChanged (SamplesSelectionModelEvent.EventType.ELEMENT_ADDED, object);
        }
    }

    @Override
    public void setSelection (Object object)
    {
        if (object == null) {
            throw new NullPointerException ("object");
        }
        // The event is skipped only when the object is already the sole selection; selecting A
        // while A and B are selected still reduces the selection to just A.
        if ((selectionMode == SamplesSelectionMode.NO_SELECTION) || (listData.contains (object) && (listData.size () == 1))) {
            return;
        }

        listData.clear ();

        listData.add (object);

        fireSelectionChanged (SamplesSelectionModelEvent.EventType.ELEMENT_REPLACED, object);
    }

    @Override
    public void removeFromSelection (Object object)
    {
        // For null or an unselected object, remove returns false and nothing fires.
        if (listData.remove (object)) {
            fireSelectionChanged (SamplesSelectionModelEvent.EventType.ELEMENT_REMOVED, object);
        }
    }

    @Override
    public void clearSelection ()
    {
        // Clearing an empty selection fires nothing, and the cleared event carries a null element.
        if (! listData.isEmpty ()) {
            listData.clear ();

            fireSelectionChanged (SamplesSelectionModelEvent.EventType.ELEMENTS_CLEARED, null);
        }
    }

    // END public methods
    // BEGIN selection mode

    @Override
    public void setSelectionMode (SamplesSelectionMode mode)
    {
        if (mode == null) {
            throw new NullPointerException ();
        }
        if (mode == selectionMode) {
            return;
        }

        // The mode is stored before any clearing, so listeners that react to the cleared event
        // already see the new mode.
        selectionMode = mode;

        switch (mode) {
            case MULTIPLE_SELECTION:
                // nothing
                break;

            case SINGLE_SELECTION:
                // Switching to single mode with two or more elements selected clears them all
                // instead of keeping one; a single selected element is kept.
                if (listData.size () > 1) {
                    clearSelection ();
                }

                break;

            case NO_SELECTION:
                clearSelection ();
                break;

            default:
                assert false : "Mode not found: " + mode;
                break;
        }
    }

    @Override
    public SamplesSelectionMode getSelectionMode ()
    {
        return selectionMode;
    }

    // END selection mode
    // BEGIN properties

    @Override
    public boolean contains (Object object)
    {
        return listData.contains (object);
    }

    @Override
    public int getElementCount ()
    {
        return listData.size ();
    }

    @Override
    public boolean isEmpty ()
    {
        return listData.isEmpty ();
    }

    @Override
    public Object[] toArray ()
    {
        // The array lists elements in selection order, and changing the array does not change the
        // selection.
        return listData.toArray ();
    }

    @Override
    public <E> E[] toArray (E[] array)
    {
        return listData.toArray (array);
    }

    // END properties
    // BEGIN selection listener management

    @Override
    public void addSamplesSelectionModelListener (SamplesSelectionModelListener listener)
    {
        listenerList.add (SamplesSelectionModelListener.class, listener);
    }

    @Override
    public void removeSamplesSelectionModelListener (SamplesSelectionModelListener listener)
    {
        listenerList.remove (SamplesSelectionModelListener.class, listener);
    }

    // END selection listener management
    // BEGIN notify listeners

    protected void fireSelectionChanged (SamplesSelectionModelEvent.EventType type, Object element)
    {
        Object[] listeners = listenerList.getListenerList ();
        SamplesSelectionModelEvent event = new SamplesSelectionModelEvent (this, type, element);

        // Notifies listeners in reverse order of registration, with one shared event per change.
        for (int i = listeners.length-2; i >= 0; i -= 2) {
            if (listeners[i] == SamplesSelectionModelListener.class) {
                ((SamplesSelectionModelListener)listeners[i+1]).selectionChanged (event);
            }
        }
    }

    // END notify listeners
}
