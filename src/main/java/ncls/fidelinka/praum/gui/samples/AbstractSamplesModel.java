/*
 * Base for sample models: it keeps the listener registry and provides the notification methods,
 * while storage and getValue are left to subclasses. A subclass changes its data and then calls
 * the matching fire method. That method builds one event and passes it to every registered
 * SamplesModelListener. Events for a single sample carry the sample and its index.
 */
package ncls.fidelinka.praum.gui.samples;

import javax.swing.event.EventListenerList;

import ncls.fidelinka.praum.gui.samples.event.SamplesModelEvent;
import ncls.fidelinka.praum.gui.samples.event.SamplesModelListener;

public abstract class AbstractSamplesModel
    implements SamplesModel
{
    /**
     * Stores entries as alternating class and listener, which is why the fire loops step by two.
     */
    private final EventListenerList listenerList = new EventListenerList ();

    // BEGIN public methods

    @Override
    public void addSamplesModelListener (SamplesModelListener listener)
    {
        listenerList.add (SamplesModelListener.class, listener);
    }

    @Override
    public void removeSamplesModelListener (SamplesModelListener listener)
    {
        listenerList.remove (SamplesModelListener.class, listener);
    }

    // END public methods
    // BEGIN protected methods

    protected void fireSampleAdded (Object sample, int index)
    {
        Object[] listeners = listenerList.getListenerList ();
        SamplesModelEvent event = new SamplesModelEvent (this, sample, index);

        // Walks back from the last pair, so the most recently added listener is told first; all
        // listeners share the one event object.
        for (int i = listeners.length-2; i >= 0; i -= 2) {
            if (listeners[i] == SamplesModelListener.class) {
                ((SamplesModelListener)listeners[i+1]).sampleAdded (event);
            }
        }
    }

    protected void fireSampleUpdated (Object sample, int index)
    {
        Object[] listeners = listenerList.getListenerList ();
        SamplesModelEvent event = new SamplesModelEvent (this, sample, index);

        for (int i = listeners.length-2; i >= 0; i -= 2) {
            if (listeners[i] == SamplesModelListener.class) {
                ((SamplesModelListener)listeners[i+1]).sampleUpdated (event);
            }
        }
    }

    protected void fireSampleRemoved (Object sample, int index)
    {
        Object[] listeners = listenerList.getListenerList ();
        SamplesModelEvent event = new SamplesModelEvent (this, sample, index);

        for (int i = listeners.length-2; i >= 0; i -= 2) {
            if (listeners[i] == SamplesModelListener.class) {
                ((SamplesModelListener)listeners[i+1]).sampleRemoved (event);
            }
        }
    }

    protected void fireSamplesCleared ()
    {
        Object[] listeners = listenerList.getListenerList ();
        // No single sample applies to a clear, so the event carries null and index -1.
        SamplesModelEvent event = new SamplesModelEvent (this, null, -1);

        for (int i = listeners.length-2; i >= 0; i -= 2) {
            if (listeners[i] == SamplesModelListener.class) {
                ((SamplesModelListener)listeners[i+1]).samplesCleared (event);
            }
        }
    }

    protected void fireSamplesReplaced ()
    {
        Object[] listeners = listenerList.getListenerList ();
        // A replacement concerns the whole model, so the event also carries null and -1.
        SamplesModelEvent event = new SamplesModelEvent (this, null, -1);

        for (int i = listeners.length-2; i >= 0; i -= 2) {
            if (listeners[i] == SamplesModelListener.class) {
                ((SamplesModelListener)listeners[i+1]).samplesReplaced (event);
            }
        }
    }

    // END protected methods
}
