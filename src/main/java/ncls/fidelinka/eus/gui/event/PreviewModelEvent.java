package ncls.fidelinka.eus.gui.event;

import java.util.EventObject;

import ncls.fidelinka.eus.gui.preview.PreviewModel;
import ncls.fidelinka.eus.pointer.PointerGeometry;

/**
 * The event related to the changes in {@link ncls.fidelinka.eus.gui.preview.PreviewModel
 * preview model}. This event allows to know if a geometrie is added or updated inside
 * the preview model and gets this geometry.
 * <p>
 *
 * The instances of this class are built by the preview model to notify its listeners.
 */
public class PreviewModelEvent extends EventObject {
    //-------------------------------------------------------------------------+
    //------------------------------------------------------------- Attributes |
    //-------------------------------------------------------------------------+

    /** The id for serialized version of this class. */
    private static final long serialVersionUID = 1;

    /* - the index of the updated geometry. */
    protected final int index;

    /* - the updated geometry. */
    protected final PointerGeometry geometry;


    //-------------------------------------------------------------------------+
    //--------------------------------------------------------- Public Methods |
    //-------------------------------------------------------------------------+

    /**
     * Initialize a new instance of {@code PreviewModelEvent}.
     *
     * @param model  the preview canvas model that triggerd this event.
     */
    public PreviewModelEvent(PreviewModel model) {
        // The cleared event uses index -1 and a null geometry, because it concerns no single
        // geometry.
        this(model, -1, null);
    }

    /**
     * Initialize a new instance of {@code PreviewModelEvent}.
     *
     * @param model  the preview canvas model that triggerd this event.
     * @param index  the index in the model of the geometry that triggerd this event.
     * @param geometry
     *               the geometry that triggerd this event.
     */
    public PreviewModelEvent(PreviewModel model, int index, PointerGeometry geometry) {
        super(model);
        this.index = index;
        this.geometry = geometry;
    }


    @Override
    public PreviewModel getSource() {
        // This cast cannot fail on a live event, since both constructors accept only a
        // PreviewModel as source.
        return (PreviewModel)source;
    }

    /**
     * This is -1 for an event built with the one-argument constructor, as for geometriesCleared.
     */
    public int getIndex() {
        return index;
    }

    /**
     * This is null for an event built with the one-argument constructor.
     */
    public PointerGeometry getGeometry() {
        return geometry;
    }

}
