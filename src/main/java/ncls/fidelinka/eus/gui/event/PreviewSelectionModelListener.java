package ncls.fidelinka.eus.gui.event;

import java.util.EventListener;

/**
 * The listeners for {@link ncls.fidelinka.eus.gui.preview.PreviewSelectionModel selection
 * model} of a {@link ncls.fidelinka.eus.gui.PreviewCanvas preview canvas} display.
 */
public interface PreviewSelectionModelListener extends EventListener {
    //-------------------------------------------------------------------------+
    //-------------------------------------------------------- Basic Methods ;|
    //-------------------------------------------------------------------------+

    void previewCanvasSelectionChanged(PreviewSelectionModelEvent event);

}
