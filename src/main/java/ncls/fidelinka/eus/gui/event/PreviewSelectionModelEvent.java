package ncls.fidelinka.eus.gui.event;

import java.util.EventObject;

import ncls.fidelinka.eus.gui.preview.PreviewSelectionModel;
import ncls.fidelinka.eus.pointer.PointerGeometry;
import ncls.fidelinka.eus.pointer.PointerPoint;

/**
 * The event related to the changes in {@link PreviewSelectionModel selection model} a
 * {@link ncls.fidelinka.eus.gui.PreviewCanvas preview canvas view} of the preview model.
 * This event allows to know what kind of change occured in the selection model and gets
 * the {@link ncls.fidelinka.eus.pointer.PointerPoint point} that triggerd this event.
 * <p>
 *
 * The instances of this class are built by the selection model to notify its listeners.
 */
public class PreviewSelectionModelEvent extends EventObject {
    //-------------------------------------------------------------------------+
    //------------------------------------------------------------ Inner Types |
    //-------------------------------------------------------------------------+

    public enum EventKind {
        /**
         * The event gives the kind as the selection model passed it; this class does not check it
         * against the point.
         */
        ELEMENT_ADDED, ELEMENT_REMOVED, ELEMENT_REPLACED, ELEMENTS_CLEARED
    }


    //-------------------------------------------------------------------------+
    //------------------------------------------------------------- Attributes |
    //-------------------------------------------------------------------------+

    /** The id for serialized version of this class. */
    private static final long serialVersionUID = 1;

    /* - the point that triggerd this event. */
    protected final PointerPoint point;

    /* - the kind of the modification. */
    protected final EventKind eventKind;

    protected final boolean isSameGeometry;


    //-------------------------------------------------------------------------+
    //--------------------------------------------------------- Public Methods |
    //-------------------------------------------------------------------------+

    /**
     * Initialize a new instance of {@code PreviewSelectionModelEvent}
     *
     * @param source the source of the event.
     * @param eventKind the kind of the modification.
     * @param point the point that triggerd this event.
     * @param isSameGeometry the value returned by {@link #isSameGeometry()}.
     */
    public PreviewSelectionModelEvent(PreviewSelectionModel source, EventKind eventKind,
            PointerPoint point, boolean isSameGeometry) {
        // No argument is checked, so point may be null and getGeometry then returns null.
        super(source);
        this.eventKind = eventKind;
        this.point = point;
        this.isSameGeometry = isSameGeometry;
    }


    @Override
    public PreviewSelectionModel getSource() {
        return (PreviewSelectionModel)source;
    }


    /**
     * Gets the point that triggerd this event.
     *
     * @return the point that triggerd this event.
     */
    public PointerPoint getPoint() {
        return point;
    }


    /**
     * Gets the geometry that is related to the point.
     *
     * @return the geometry that is related to the point.
     */
    public PointerGeometry getGeometry() {
        // A null point gives a null geometry instead of throwing, so callers must check the result
        // before using it.
        return point != null ? point.getGeometry() : null;
    }


    /**
     * Gets the kind of the modification.
     *
     * @return the kind of the modification.
     */
    public EventKind getEventKind() {
        return eventKind;
    }


    /**
     * This returns the flag exactly as the selection model passed it to the constructor.
     */
    public boolean isSameGeometry() {
        return isSameGeometry;
    }

}
