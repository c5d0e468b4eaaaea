package ncls.fidelinka.eus.gui.preview;

import java.awt.event.MouseEvent;

import ncls.fidelinka.eus.gui.PreviewCanvas;
import ncls.fidelinka.eus.pointer.PointerPenInfo;

/**
 * A tool driven by pointer events on a PreviewCanvas. Implementations such as SelectPreviewTool
 * take the canvas models in start and drop them in stop, so the pointer callbacks may only be
 * called between those two calls. The coordinates passed are compared directly with geometry
 * points, and the MouseEvent is still passed so tools can read modifiers such as Shift. penInfo
 * carries pen data alongside the mouse event.
 */
public interface PreviewTool {
    /**
     * Return the name of the tool.
     *
     * This method is not part of the JDK api
     *
     * @return the name of the tool
     */
    public String getName();

    /**
     * Start using the tool on the specified canvas.
     *
     * This method is not part of the JDK api
     *
     * @param canvas the canvas the tool works on
     */
    public void start(PreviewCanvas canvas);

    /**
     * Stop using the tool on the specified canvas.
     *
     * This method is not part of the JDK api
     *
     * @param canvas the canvas the tool worked on
     */
    public void stop(PreviewCanvas canvas);

    /**
     * Create a binding between this tool and the pen or the mouse.
     *
     * This method is not part of the JDK api
     *
     * @param drawingX
     * @param drawingY
     * @param e
     * @param penInfo
     */
    public void pointerPressed(float drawingX, float drawingY, MouseEvent e, PointerPenInfo penInfo);

    /**
     * Create a binding between this tool and the pen or the mouse.
     *
     * This method is not part of the JDK api
     *
     * @param drawingX
     * @param drawingY
     * @param e
     * @param penInfo
     */
    public void pointerReleased(float drawingX, float drawingY, MouseEvent e, PointerPenInfo penInfo);

    /**
     * Create a binding between this tool and the pen or the mouse.
     *
     * This method is not part of the JDK api
     *
     * @param drawingX
     * @param drawingY
     * @param e
     * @param penInfo
     */
    public void pointerClicked(float drawingX, float drawingY, MouseEvent e, PointerPenInfo penInfo);

    /**
     * Create a binding between this tool and the pen or the mouse.
     *
     * This method is not part of the JDK api
     *
     * @param drawingX
     * @param drawingY
     * @param e
     * @param penInfo
     */
    public void pointerEntered(float drawingX, float drawingY, MouseEvent e, PointerPenInfo penInfo);

    /**
     * Create a binding between this tool and the pen or the mouse.
     *
     * This method is not part of the JDK api
     *
     * @param drawingX
     * @param drawingY
     * @param e
     * @param penInfo
     */
    public void pointerExited(float drawingX, float drawingY, MouseEvent e, PointerPenInfo penInfo);

    /**
     * Create a binding between this tool and the pen or the mouse.
     *
     * This method is not part of the JDK api
     *
     * @param drawingX
     * @param drawingY
     * @param e
     * @param penInfo
     */
    public void pointerDragged(float drawingX, float drawingY, MouseEvent e, PointerPenInfo penInfo);

    /**
     * Create a binding between this tool and the pen or the mouse.
     *
     * This method is not part of the JDK api
     *
     * @param drawingX
     * @param drawingY
     * @param e
     * @param penInfo
     */
    public void pointerMoved(float drawingX, float drawingY, MouseEvent e, PointerPenInfo penInfo);
}
