/*
 * Draws each geometry as a polyline with small square marks on its points, then overlays the
 * current selection. init stores the canvas's selection model and a Graphics2D, sets hints that
 * favour speed with antialiasing off, and applies the colour. draw and drawMark paint through that
 * stored context, so init must come before draw. dispose releases the context, and a later draw
 * needs a new init. A colour set through setColor only takes effect at the next init.
 */
package ncls.fidelinka.eus.gui.preview;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import ncls.fidelinka.eus.gui.PreviewCanvas;
import ncls.fidelinka.eus.pointer.PointerGeometry;
import ncls.fidelinka.eus.pointer.PointerPoint;

public class MetaPreviewRenderer implements PreviewRenderer {
    //-------------------------------------------------------------------------+
    //------------------------------------------------------------- Attributes |
    //-------------------------------------------------------------------------+

    /* - the graphic context where the traits are drawn. */
    private Graphics2D graphics;

    /* - the color of the drawings. */
    private Color color = Color.RED.darker();

    /* - the current selection model. */
    private PreviewSelectionModel selectionModel;


    //-------------------------------------------------------------------------+
    //-------------------------------------------------------- Public Methods |
    //-------------------------------------------------------------------------+

    public void setColor(Color color) {
        // Rejected early because init hands this colour straight to the graphics context.
        if (color == null) { throw new NullPointerException("color"); }
        this.color = color;
    }


    public Color getColor() {
        return color;
    }


    //-------------------------------------------------------------------------+
    //----------------------------------------------- PreviewRenderer Methods |
    //-------------------------------------------------------------------------+

    @Override
    public void init(Graphics2D graphics, PreviewCanvas canvas) {
        selectionModel = canvas.getSelectionModel();
        this.graphics = graphics;
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_OFF);
        graphics.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
            RenderingHints.VALUE_COLOR_RENDER_SPEED);
        graphics.setRenderingHint(RenderingHints.KEY_RENDERING,
            RenderingHints.VALUE_RENDER_SPEED);
        graphics.setColor(color);
    }


    @Override
    public void draw(PointerGeometry geometry) {
        // a rendu d'image
        PointerPoint pointStart = geometry.getFirstPoint();
        if (pointStart != null) {
            // The first point gets a filled mark and later points get hollow ones, so the start of
            // a stroke stands out.
            drawMark(pointStart.getX(), pointStart.getY(), true, false);

            // Walks the linked points through getNext and joins each point to the one before it.
            // Coordinates are rounded to whole pixels, so 10.5 becomes 11.
            for (PointerPoint pointEnd = pointStart.getNext();
                    pointEnd != null; pointEnd = pointEnd.getNext()) {

                graphics.drawLine(Math.round(pointStart.getX()), Math.round(pointStart.getY()),
                        Math.round(pointEnd.getX()), Math.round(pointEnd.getY()));

                drawMark(pointEnd.getX(), pointEnd.getY(), false, false);
                pointStart = pointEnd;
            }
        }


        // a rendu du preview model geometry selection.
        if (!selectionModel.isEmpty()) {
            // Each selected point gets a filled mark plus an outer frame.
            PointerPoint[] points = selectionModel.toArray();
            for (int i = 0; i < points.length; i++) {
                drawMark(points[i].getX(), points[i].getY(), true, true);
            }
            // Frames the selection's geometry bounds with 5 pixels of padding on each side. For
            // example, x 20 and width 30 give a frame from 15 with width 40.
            Rectangle2D.Float bounds = selectionModel.getGeometry().getBounds();
            graphics.drawRect(Math.round(bounds.x) - 5, Math.round(bounds.y) - 5,
                    Math.round(bounds.width) + 10, Math.round(bounds.height) + 10);
        }
    }


    @Override
    public void dispose() {
        graphics.dispose();
        graphics = null;
    }


    //-------------------------------------------------------------------------+
    //-------------------------------------------------------- Private Methods |
    //-------------------------------------------------------------------------+

    private void drawMark(float x, float y, boolean isFilled, boolean isSelected) {
        if (isFilled) {
            // Both mark forms cover the same 7-pixel square centred on the point. For x 10,
            // fillRect starts at 7 with width 7 and drawRect starts at 7 with width 6, so each
            // spans pixels 7 to 13.
            graphics.fillRect(Math.round(x) - 3, Math.round(y) - 3, 7, 7);
        }
        else {
            graphics.drawRect(Math.round(x) - 3, Math.round(y) - 3, 6, 6);
        }
        if (isSelected) {
            // The selection frame spans from 5 pixels before to 5 pixels after the rounded point.
            graphics.drawRect(Math.round(x) - 5, Math.round(y) - 5, 10, 10);
        }

    }

}
