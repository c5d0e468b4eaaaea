/*
 * Carries a MakerConfig as event source together with at most one payload: a PointerGeometry, a
 * PointerPoint or an InterpolatedPoint. Each constructor fills one payload field, or none, and
 * leaves the rest null, so a listener reads only the getter that matches the callback it is
 * handling. The providers in this document read the geometry on geometry initialization and the
 * interpolated point on step initialization.
 */
package ncls.fidelinka.eus.maker.event;

import java.util.EventObject;

import ncls.fidelinka.eus.maker.MakerConfig;
import ncls.fidelinka.eus.pointer.InterpolatedPoint;
import ncls.fidelinka.eus.pointer.PointerGeometry;
import ncls.fidelinka.eus.pointer.PointerPoint;

public class MakerConfigEvent extends EventObject {

    private static final long serialVersionUID = 1L;
    protected final PointerGeometry geometry;
    protected final PointerPoint pointerPoint;
    protected final InterpolatedPoint interpolatedPoint;

    public MakerConfigEvent(final MakerConfig source, final PointerGeometry geometry) {
        super(source);
        this.geometry = geometry;
        this.pointerPoint = null;
        this.interpolatedPoint = null;
    }

    public MakerConfigEvent(final MakerConfig source, final PointerPoint pointerPoint) {
        super(source);
        this.geometry = null;
        this.pointerPoint = pointerPoint;
        this.interpolatedPoint = null;
    }

    public MakerConfigEvent(final MakerConfig source) {
        super(source);
        this.geometry = null;
        this.pointerPoint = null;
        this.interpolatedPoint = null;
    }

    public MakerConfigEvent(final MakerConfig source, final InterpolatedPoint interpolatedPoint) {
        super(source);
        this.geometry = null;
        this.pointerPoint = null;
        this.interpolatedPoint = interpolatedPoint;
    }

    @Override
    public MakerConfig getSource() {
        // The cast holds because every constructor accepts only a MakerConfig as source.
        return (MakerConfig) source;
    }

    public PointerGeometry getGeometry() {
        return geometry;
    }

    public PointerPoint getPointerPoint() {
        return pointerPoint;
    }

    public InterpolatedPoint getInterpolatedPoint() {
        return interpolatedPoint;
    }
}
