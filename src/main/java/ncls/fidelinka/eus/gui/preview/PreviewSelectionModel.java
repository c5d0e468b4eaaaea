/*
 * Keeps a selection of PointerPoint objects that all belong to one PointerGeometry, and tells
 * registered listeners about each change. add, replaceBy, reverse, remove and clear keep the
 * geometry null exactly when the set is empty. A point from another geometry drops the old
 * selection and starts a new one with that point. Each event carries a flag that is true only when
 * the earlier selection's geometry was kept. Listeners are notified from the most recently
 * registered to the first.
 */
package ncls.fidelinka.eus.gui.preview;

import java.util.HashSet;
import java.util.Set;

import javax.swing.event.EventListenerList;

import ncls.fidelinka.eus.gui.event.PreviewSelectionModelEvent;
import ncls.fidelinka.eus.gui.event.PreviewSelectionModelListener;
import ncls.fidelinka.eus.pointer.PointerGeometry;
import ncls.fidelinka.eus.pointer.PointerPoint;

public class PreviewSelectionModel {
    /**
     * Holds the registered listeners, which each fire method walks when it builds and delivers one
     * event.
     */
    private final EventListenerList listenerList =
            new EventListenerList();

    // Data
    private Set<PointerPoint> set = new HashSet<>();
    /**
     * The geometry shared by every selected point; it is null while nothing is selected.
     */
    private PointerGeometry currentGeometry = null;

    /**
     * Returns true if either the geometry is null or the set is empty; the mutators keep the two
     * in step, so either test alone would agree.
     */
    public boolean isEmpty() {
        // if the geometry is null the set should be empty
        if(currentGeometry != null && ! set.isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * Fires ELEMENTS_CLEARED only when something was selected, so clearing an empty selection
     * sends no event.
     */
    public void clear() {
        if( ! isEmpty()) {
            set.clear();
            currentGeometry = null;

            fireElementsCleared();
        }
    }

    /**
     *
     * This method is not part of the JDK api
     */
    public boolean contains(PointerPoint point) {
        return set.contains(point);
    }

    /**
     *
     * This method is not part of the JDK api
     */
    public void add(PointerPoint point) {
        if(point == null) {
            throw new NullPointerException();
        }

        // Adding a point that is already selected changes nothing and fires nothing.
        if(set.contains(point)) {
            return;
        }

        if(currentGeometry == null) {
            currentGeometry = point.getGeometry();
            set.add(point);

            fireElementAdded(point, false);
        } else {
            // A point from a different geometry replaces the whole selection, and the false flag
            // tells listeners that the earlier points are gone.
            if( ! currentGeometry.equals(point.getGeometry())) {
                currentGeometry = point.getGeometry();
                set.clear();
                set.add(point);

                fireElementAdded(point, false);
            } else {
                // Same geometry, so the earlier points stay and the event flag is true.
                set.add(point);

                fireElementAdded(point, true);
            }
        }
    }

    /**
     *
     * This method is not part of the JDK api
     */
    public void replaceBy(PointerPoint point) {
        if(point == null) {
            throw new NullPointerException();
        }

        // Unlike add, there is no early return for a point that is already selected; the branches
        // below handle that case.
        if(currentGeometry == null) {
            currentGeometry = point.getGeometry();
            set.add(point);

            fireElementReplaced(point, false);
        } else {
            if( ! currentGeometry.equals(point.getGeometry())) {
                currentGeometry = point.getGeometry();
                set.clear();
                set.add(point);

                fireElementReplaced(point, false);
            } else {
                // Clear selection so it is replaced
                if( ! set.contains(point)) {
                    // The elements are copied to an array before they are removed. Example: with
                    // {a, b} selected, replaceBy(c) leaves {c}.
                    PointerPoint[] array =
                            set.toArray(new PointerPoint[set.size()]);

                    for (int i = 0; i < array.length; i++) {
                        set.remove(array[i]);
                    }

                    set.add(point);

                    fireElementReplaced(point, true);
                } 
                // If the PointerPoint object is already selected and there is more
                // than one PointerPoint replace the whole selection
                else if(set.size() > 1) {
                    // Example: with {a, b, c} selected, replaceBy(b) leaves {b} and fires. If the
                    // point is already the only selection, neither branch runs, so no event fires.
                    PointerPoint[] array =
                            set.toArray(new PointerPoint[set.size()]);

                    for (int i = 0; i < array.length; i++) {
                        if( ! array[i].equals(point)) {
                            set.remove(array[i]);
                        }
                    }

                    fireElementReplaced(point, true);
                }
            }
        }
    }

    /**
     *
     * This method is not part of the JDK api
     */
    public void reverse(PointerPoint point) {
        if(point == null) {
            throw new NullPointerException();
        }

        // Toggles the point, and the events come from add or remove. A point from another geometry
        // therefore replaces the selection instead of joining it.
        if(set.contains(point)) {
            remove(point);
        } else {
            add(point);
        }
    }

    /**
     *
     * This method is not part of the JDK api
     */
    public void remove(PointerPoint point) {
        if(point == null) {
            throw new NullPointerException();
        }

        // remove returns false for a point that was not selected, so nothing fires. Removing the
        // last point resets the geometry and fires ELEMENTS_CLEARED instead of ELEMENT_REMOVED.
        if(set.remove(point)) {
            if(set.isEmpty()) {
                currentGeometry = null;

                fireElementsCleared();
            } else {
                fireElementRemoved(point, true);
            }
        }
    }

    public PointerGeometry getGeometry() {
        return currentGeometry;
    }

    public PointerPoint[] toArray() {
        // Returns a new array each call, in HashSet iteration order, which is not specified.
        return set.toArray(new PointerPoint[set.size()]);
    }

    public void addPreviewCanvasSelectionModelListener(PreviewSelectionModelListener l) {
        listenerList.add(PreviewSelectionModelListener.class, l);
    }

    public void removePreviewCanvasSelectionModelListener(PreviewSelectionModelListener l) {
        listenerList.remove(PreviewSelectionModelListener.class, l);
    }

    /**
     * One event object is built and shared by every listener that is notified.
     */
    protected void fireElementAdded(PointerPoint point, boolean isSameGeometry) {
        Object[] listeners = listenerList.getListenerList();

        PreviewSelectionModelEvent event = new PreviewSelectionModelEvent(this,
                PreviewSelectionModelEvent.EventKind.ELEMENT_ADDED,
                point, isSameGeometry);

        // Process the listeners last to first, notifying
        // listeners which are PreviewSelectionModelListener
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            // getListenerList gives pairs laid out as class then listener, so even indexes hold
            // classes and odd ones hold listeners. Example: two listeners give a length of 4, and
            // i visits 2 and then 0.
            if (listeners[i] == PreviewSelectionModelListener.class) {
                ((PreviewSelectionModelListener) listeners[i + 1])
                        .previewCanvasSelectionChanged(event);
            }
        }
    }

    protected void fireElementRemoved(PointerPoint point, boolean isSameGeometry) {
        Object[] listeners = listenerList.getListenerList();

        PreviewSelectionModelEvent event = new PreviewSelectionModelEvent(this,
                PreviewSelectionModelEvent.EventKind.ELEMENT_REMOVED,
                point, isSameGeometry);

        // Process the listeners last to first, notifying
        // listeners which are PreviewSelectionModelListener
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == PreviewSelectionModelListener.class) {
                ((PreviewSelectionModelListener) listeners[i + 1])
                        .previewCanvasSelectionChanged(event);
            }
        }
    }

    protected void fireElementReplaced(PointerPoint point, boolean isSameGeometry) {
        Object[] listeners = listenerList.getListenerList();

        PreviewSelectionModelEvent event = new PreviewSelectionModelEvent(this,
                PreviewSelectionModelEvent.EventKind.ELEMENT_REPLACED,
                point, isSameGeometry);

        // Process the listeners last to first, notifying
        // listeners which are PreviewSelectionModelListener
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == PreviewSelectionModelListener.class) {
                ((PreviewSelectionModelListener) listeners[i + 1])
                        .previewCanvasSelectionChanged(event);
            }
        }
    }

    protected void fireElementsCleared() {
        Object[] listeners = listenerList.getListenerList();

        // A cleared event carries no point and a false flag.
        PreviewSelectionModelEvent event = new PreviewSelectionModelEvent(this,
                PreviewSelectionModelEvent.EventKind.ELEMENTS_CLEARED,
                null, false);

        // Process the listeners last to first, notifying
        // listeners which are PreviewSelectionModelListener
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == PreviewSelectionModelListener.class) {
                ((PreviewSelectionModelListener) listeners[i + 1])
                        .previewCanvasSelectionChanged(event);
            }
        }
    }
}
