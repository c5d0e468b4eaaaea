package ncls.fidelinka.eus.gui.preview;

import javax.swing.event.EventListenerList;

import ncls.fidelinka.eus.gui.event.PreviewModelEvent;
import ncls.fidelinka.eus.gui.event.PreviewModelListener;
import ncls.fidelinka.eus.pointer.PointerGeometry;
import ncls.fidelinka.praum.util.IndexedList;

/**
 * This holds the geometries shown by a preview canvas and notifies PreviewModelListener instances
 * of changes. The index in each event is the position reported by the underlying IndexedList.
 */
public class PreviewModel {
    //-------------------------------------------------------------------------+
    //------------------------------------------------------------- Attributes |
    //-------------------------------------------------------------------------+

    /** The id for serialized version of this class. */
    private static final long serialVersionUID = 1;

    /* - the underlying list of the model. */
    private final IndexedList<PointerGeometry> list;

    /* - the list of the specific listener for this model. */
    private final EventListenerList listenerList;


    /**
     * Initializ a new instance of {@code PreviewModel}.
     */
    public PreviewModel() {
        list = new IndexedList<>();
        listenerList = new EventListenerList();
    }


    //-------------------------------------------------------------------------+
    //--------------------------------------------------------- Public Methods |
    //-------------------------------------------------------------------------+

    /**
     * Gets the geometry at the specified position.
     *
     * @param index the position of the geometry in the model.
     * @return the geometry at the specified position.
     */
    public PointerGeometry getGeometry(int index) {
        return list.get(index);
    }


    /**
     * Gets the count of geometries this model store.
     *
     * @return the count of geometries this model store.
     */
    public int getGeometryCount() {
        return list.size();
    }


    /**
     * Add a specified geometry to this model.
     *
     * @param geometry the geometry to add.
     */
    public void addGeometry(PointerGeometry geometry) {
        // Listeners are notified only when the list reports a non-negative index for the added
        // geometry.
        int index = list.add(geometry);
        if (index >= 0) {
            fireGeometryAdded(index, geometry);
        }
    }


    /**
     * Notifies the listeners that a specified geometry of this model is updated.
     *
     * @param geometry the geometry to update.
     */
    public void geometryUpdated(PointerGeometry geometry) {
        // A geometry that is not in the model fires no event, so updates to a geometry from
        // elsewhere are silently ignored.
        int index = list.getIndex(geometry);
        if (index >= 0) {
            fireGeometryAltered(index, geometry);
        }
    }


    /**
     * Remove all geometries from the list.
     */
    public void clear() {
        list.clear();
        // The cleared event fires even when the model was already empty.
        fireGeometriesCleared();
    }


    /**
     * Gets a value indicating if this model is empty.
     *
     * @return {@code true} if this model is empty, else {@code false}.
     */
    public boolean isEmpty() {
        return list.isEmpty();
    }


    /**
     * Create a array of the geometries hosted by this model.
     *
     * @return the array of the geometries hosted by this model.
     */
    public PointerGeometry[] toArray() {
        // A new array is built on each call and sized to the current count, so later changes to
        // the model do not show in it.
        return list.toArray(new PointerGeometry[list.size()]);
    }


    //-------------------------------------------------------------------------+
    //---------------------------------------------- Listener Management Methods |
    //-------------------------------------------------------------------------+

    public void addPreviewCanvasModelListener(PreviewModelListener listener) {
        // EventListenerList does not reject duplicates, so a listener added twice is notified
        // twice and must be removed twice.
        listenerList.add(PreviewModelListener.class, listener);
    }


    public void removePreviewCanvasModelListener(PreviewModelListener listener) {
        listenerList.remove(PreviewModelListener.class, listener);
    }


    //-------------------------------------------------------------------------+
    //------------------------------------------------------- Protected Methods |
    //-------------------------------------------------------------------------+

    /**
     * Fires the geometry added event to observers.
     *
     * @param index geometry index
     * @param geometry the added geometry.
     */
    protected void fireGeometryAdded(int index, PointerGeometry geometry) {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // One event object is shared by every listener for this notification.
        PreviewModelEvent event = new PreviewModelEvent(this, index, geometry);

        // Process the listeners last to first, notifying
        // those that are interested in this event.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            // The list stores pairs of class and listener, so the loop starts at length-2 and
            // steps by 2. The listener added last is notified first.
            if (listeners[i] == PreviewModelListener.class) {
                ((PreviewModelListener)listeners[i + 1]).geometryAdded(event);
            }
        }
    }


    protected void fireGeometryAltered(int index, PointerGeometry geometry) {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        PreviewModelEvent event = new PreviewModelEvent(this, index, geometry);

        // Process the listeners last to first, notifying
        // those that are interested in this event.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == PreviewModelListener.class) {
                ((PreviewModelListener)listeners[i + 1]).geometryAltered(event);
            }
        }
    }


    protected void fireGeometryRemoved(int index, PointerGeometry geometry) {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        PreviewModelEvent event = new PreviewModelEvent(this, index, geometry);

        // Process the listeners last to first, notifying
        // those that are interested in this event.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == PreviewModelListener.class) {
                ((PreviewModelListener)listeners[i + 1]).geometryRemoved(event);
            }
        }
    }


    protected void fireGeometriesCleared() {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // This event has index -1 and a null geometry.
        PreviewModelEvent event = new PreviewModelEvent(this);

        // Process the listeners last to first, notifying
        // those that are interested in this event.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == PreviewModelListener.class) {
                ((PreviewModelListener)listeners[i + 1]).geometriesCleared(event);
            }
        }
    }

}
