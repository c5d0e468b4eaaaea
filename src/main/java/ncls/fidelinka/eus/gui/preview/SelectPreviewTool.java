/*
 * Lets the pointer select points in a preview. On press it hit-tests every point of every geometry
 * within SELECTION_RADIUS and passes each hit to PreviewSelectionModel.replaceBy. On release it
 * clears the selection when the press hit nothing and Shift is not held. start must run before any
 * pointer event because it fetches the preview model and the selection model; stop sets both to
 * null.
 */
package ncls.fidelinka.eus.gui.preview;

import java.awt.event.MouseEvent;

import ncls.fidelinka.eus.gui.PreviewCanvas;
import ncls.fidelinka.eus.pointer.PointerGeometry;
import ncls.fidelinka.eus.pointer.PointerPenInfo;
import ncls.fidelinka.eus.pointer.PointerPoint;

public class SelectPreviewTool implements PreviewTool {
    /**
     * Tolerance in drawing coordinates, used both for the geometry bounds test and for each point
     * test.
     */
    private static final float SELECTION_RADIUS = 3;

    private PreviewModel model = null;
    private PreviewSelectionModel selectionModel = null;
    private boolean clearSelection;

    public String getName() {
        return "Selection";
    }

    public void start(PreviewCanvas canvas) {
        model = canvas.getModel();
        selectionModel = canvas.getSelectionModel();
    }

    public void stop(PreviewCanvas canvas) {
        model = null;
        selectionModel = null;
    }

    public void pointerPressed(float drawingX, float drawingY, MouseEvent e, PointerPenInfo penInfo) {
        if( ! model.isEmpty()) {
            PointerGeometry[] array = model.toArray();

            // Test to know if still a PointerPoint object can be selected
            clearSelection = true;

            // Every hit calls replaceBy, so when several points lie within the radius, the last
            // one tested is left as the only selected point.
            for (int i = 0; i < array.length; i++) {
                // If the world coord is into the bounds
                if(array[i].boundsContains(drawingX, drawingY, SELECTION_RADIUS)) {
                    // Check if a point can be selected
                    PointerPoint point = array[i].getFirstPoint();
                    // Walks the geometry's points through getNext until it reaches null.
                    while (point != null) {
                        if(point.isAt(drawingX, drawingY, SELECTION_RADIUS)) {
                            clearSelection = false;

                            selectionModel.replaceBy(point);
                        }

                        point = point.getNext();
                    }
                }
            }

            return;
        }
    }

    public void pointerReleased(float drawingX, float drawingY, MouseEvent e, PointerPenInfo penInfo) {
        // Holding Shift on release keeps the selection even when the press hit no point.
        if(clearSelection && 
                (e.getModifiersEx() & MouseEvent.SHIFT_DOWN_MASK) == 0) {
            selectionModel.clear();
        }
    }

    public void pointerClicked(float drawingX, float drawingY, MouseEvent e, PointerPenInfo penInfo) {
    }

    public void pointerEntered(float drawingX, float drawingY, MouseEvent e, PointerPenInfo penInfo) {
    }

    public void pointerExited(float drawingX, float drawingY, MouseEvent e, PointerPenInfo penInfo) {
    }

    public void pointerDragged(float drawingX, float drawingY, MouseEvent e, PointerPenInfo penInfo) {
    }

    public void pointerMoved(float drawingX, float drawingY, MouseEvent e, PointerPenInfo penInfo) {
    }
}
