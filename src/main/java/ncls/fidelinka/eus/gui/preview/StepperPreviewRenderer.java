/*
 * Paints each geometry as a trail of translucent black discs. A GeometryStepper starts at the
 * first point and steps along each following segment. At every position it reaches, a disc is
 * filled using the provider's current radius. init must be called before draw to supply the
 * Graphics2D, and dispose releases it.
 */
package ncls.fidelinka.eus.gui.preview;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;

import ncls.fidelinka.eus.gui.PreviewCanvas;
import ncls.fidelinka.eus.pointer.PointerGeometry;
import ncls.fidelinka.eus.pointer.PointerPoint;
import ncls.fidelinka.eus.stepper.GeometryStepper;
import ncls.fidelinka.eus.stepper.RadiusStepProvider;

public class StepperPreviewRenderer implements PreviewRenderer {
    private Graphics2D graphics;

    private final GeometryStepper stepper;
    /**
     * Kept next to the stepper so the radius can be read for each disc. setProvider updates both
     * so they stay the same object.
     */
    private RadiusStepProvider provider;

    public StepperPreviewRenderer(RadiusStepProvider provider) {
        this.provider = provider;
        stepper = new GeometryStepper(provider);
    }

    public void setProvider(RadiusStepProvider provider) {
        this.provider = provider;
        stepper.setStepProvider(provider);
    }

    public RadiusStepProvider getProvider() {
        return provider;
    }

    public void init(Graphics2D graphics, PreviewCanvas canvas) {
        this.graphics = graphics;

        // Enable antialiasing for shapes
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
    }

    public void draw(PointerGeometry geometry) {
        if(geometry.isEmpty()) {
            // Do nothing
            return;
        }

        // An alpha of 0x20 out of 255 lets overlapping discs build up darker areas.
        graphics.setColor(new Color(0, 0, 0, 0x20));

        // Stepper
        PointerPoint point = geometry.getFirstPoint();
        stepper.initGeometry(point);

        // One disc is drawn at the start position before any stepping, so a geometry with a single
        // point still shows a disc.
        float r = provider.getCurrentRadius();
        graphics.fill(new Ellipse2D.Float(
                stepper.getX() - r,
                stepper.getY() - r,
                2*r, 2*r));

        // Continue for each point
        point = point.getNext();
        while (point != null) {
            stepper.initSegment(point);
            // Fills a disc at each position the stepper reaches while next returns true, reading
            // the radius again each time.
            while(stepper.next()) {
                r = provider.getCurrentRadius();
                graphics.fill(new Ellipse2D.Float(
                        stepper.getX() - r,
                        stepper.getY() - r,
                        2*r, 2*r));
            }

            point = point.getNext();
        }
    }

    public void dispose() {
        graphics = null;
    }
}
