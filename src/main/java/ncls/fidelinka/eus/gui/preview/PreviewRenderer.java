/*
 * Renderer contract: init receives the graphics and canvas, draw paints each geometry, and dispose
 * releases the context.
 */
package ncls.fidelinka.eus.gui.preview;

import java.awt.Graphics2D;

import ncls.fidelinka.eus.gui.PreviewCanvas;
import ncls.fidelinka.eus.pointer.PointerGeometry;

public interface PreviewRenderer {

    void init(Graphics2D graphics, PreviewCanvas canvas);

    void dispose();

    void draw(PointerGeometry geometry);

}
