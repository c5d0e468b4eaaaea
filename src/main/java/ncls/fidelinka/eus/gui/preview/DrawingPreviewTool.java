/*
 * Turns left-button pointer gestures into stroke geometries held in the preview model. A button-1
 * press creates a geometry with its first point and adds it to the model. Drags with button 1 held
 * append points and report the change through geometryUpdated. The release ends the stroke. start
 * must run before any pointer event because it captures the canvas model, and stop clears that
 * state and restores the default cursor.
 */
package ncls.fidelinka.eus.gui.preview;

import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import ncls.fidelinka.eus.gui.PreviewCanvas;
import ncls.fidelinka.eus.pointer.PointerGeometry;
import ncls.fidelinka.eus.pointer.PointerPenInfo;
import ncls.fidelinka.eus.pointer.PointerType;
import ncls.fidelinka.eus.util.EusUtil;

public class DrawingPreviewTool implements PreviewTool {
    //-------------------------------------------------------------------------+
    //------------------------------------------------------------- Attributes |
    //-------------------------------------------------------------------------+

    /* - The cursor shown when the drawing tool is enabled. */
    private static final Cursor DRAWING_CURSOR = EusUtil.RESOURCES.getCursor(
            "drawing_cross.png", 8, 8, "Pen");

    /* - The current model for the preview canvas. Its value is setted on the
     *     {@code start(canvas)} call. */
    private PreviewModel model = null;

    /* - true if the paint action is initialized, else false. */
    private boolean isInitialized;

    /* - The current being created geometry. */
    private PointerGeometry geometry;


    //-------------------------------------------------------------------------+
    //------------------------------------------------- PreviewTool Methods |
    //-------------------------------------------------------------------------+

    @Override
    public String getName() {
        return "Default drawing";
    }

    @Override
    public void start(PreviewCanvas canvas) {
        model = canvas.getModel();
        // Cleared so that a drag arriving before any press is ignored by the isInitialized check.
        isInitialized = false;
        geometry = null;
        canvas.setCursor(DRAWING_CURSOR);
    }

    @Override
    public void stop(PreviewCanvas canvas) {
        model = null;
        isInitialized = false;
        geometry = null;
        canvas.setCursor(Cursor.getDefaultCursor());
    }

    @Override
    public void pointerPressed(float drawingX, float drawingY, MouseEvent event,
            PointerPenInfo penInfo) {
        if (event.getButton() == MouseEvent.BUTTON1) {
            geometry = new PointerGeometry(12);
            // With pen info the point keeps the pen's type, pressure and tilt. Without it the
            // point is recorded as a CURSOR point with zero pressure and tilt.
            if (penInfo != null) {
                geometry.addPoint(drawingX, drawingY, event.getWhen(),
                        event.getModifiers(), penInfo.pointerType, penInfo.pressure,
                        penInfo.tiltX, penInfo.tiltY);
            }
            else {
                geometry.addPoint(drawingX, drawingY, event.getWhen(),
                        event.getModifiers(), PointerType.CURSOR, 0, 0, 0);
            }
            // Marks the stroke as active so that later drags extend this geometry.
            isInitialized = true;
            // The model fires geometryAdded only when its list returns an index of zero or more.
            model.addGeometry(geometry);
        }
    }

    @Override
    public void pointerDragged(float drawingX, float drawingY, MouseEvent event,
            PointerPenInfo penInfo) {
        // During a drag the held button is read from the extended modifier mask. Drags with other
        // buttons, or with no stroke started, are ignored.
        if (isInitialized && (event.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) != 0) {
            if (penInfo != null) {
                geometry.addPoint(drawingX, drawingY, event.getWhen(),
                        event.getModifiers(), penInfo.pointerType, penInfo.pressure,
                        penInfo.tiltX, penInfo.tiltY);
            }
            else {
                geometry.addPoint(drawingX, drawingY, event.getWhen(),
                        event.getModifiers(), PointerType.CURSOR, 0, 0, 0);
            }
            // The model looks up the geometry's index and fires geometryAltered only if the
            // geometry is still in its list. After a clear, points are still appended but no event
            // fires.
            model.geometryUpdated(geometry);
        }
    }

    @Override
    public void pointerReleased(float drawingX, float drawingY, MouseEvent event,
            PointerPenInfo penInfo) {
        // Releasing any other button leaves the stroke open.
        if (isInitialized && event.getButton() == MouseEvent.BUTTON1) {
            isInitialized = false;
            // Only the tool's reference is dropped; the finished geometry stays in the model.
            geometry = null;
        }
    }

    /**
     * Clicks, enter, exit and plain moves have no effect on this tool.
     */
    @Override
    public void pointerClicked(float drawingX, float drawingY, MouseEvent event,
            PointerPenInfo penInfo) {
    }
    @Override
    public void pointerEntered(float drawingX, float drawingY, MouseEvent event,
            PointerPenInfo penInfo) {
    }
    @Override
    public void pointerExited(float drawingX, float drawingY, MouseEvent event,
            PointerPenInfo penInfo) {
    }
    @Override
    public void pointerMoved(float drawingX, float drawingY, MouseEvent event,
            PointerPenInfo penInfo) {
    }

}
