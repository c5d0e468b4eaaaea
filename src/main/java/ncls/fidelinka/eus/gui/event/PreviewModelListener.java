package ncls.fidelinka.eus.gui.event;

import java.util.EventListener;

/**
 * The listeners for {@link ncls.fidelinka.eus.gui.preview.PreviewModel modèl preview}
 * is hosted in a {@link ncls.fidelinka.eus.gui.PreviewCanvas preview canvas } displays.
 */
public interface PreviewModelListener extends EventListener {
    /**
     * The event carries the list index and the geometry that was just added.
     */
    void geometryAdded(PreviewModelEvent event);

    void geometryAltered(PreviewModelEvent event);

    void geometryRemoved(PreviewModelEvent event);

    /**
     * The event has index -1 and a null geometry.
     */
    void geometriesCleared(PreviewModelEvent event);
}
