/*
 * Supplies pen tilt, scaled by a maximum angle, as the normalized value, following the same event
 * sequence as the pressure provider: the geometry event sets availability for stylus or eraser
 * pointers and takes the value from the first point, step events store the interpolated point, and
 * consumption makes the next read rescale that point's tilt.
 */
package ncls.fidelinka.eus.normalized;

import ncls.fidelinka.eus.maker.MakerConfig;
import ncls.fidelinka.eus.maker.event.MakerConfigEvent;
import ncls.fidelinka.eus.maker.event.MakerConfigListener;
import ncls.fidelinka.eus.pointer.InterpolatedPoint;
import ncls.fidelinka.eus.pointer.PointerType;

public class PenTiltNormalizedProvider implements MakerConfigListener, NormalizedProvider {

    /**
     * Pi / 3 radians, that is 60 degrees; tilts at or beyond it map to 1.
     */
    private static final float ANGLE_MAX = (float) (Math.PI / 3d);
    private float currentValue = 0f;
    private boolean isAvailable = false;
    private boolean isConsumed;
    private InterpolatedPoint interpolatedPoint;

    @Override
    public float getNormalizedValue() {
        if (isConsumed) {
            currentValue = getCurrentValue(interpolatedPoint.getPenTilt());
            isConsumed = false;
        }
        return currentValue;
    }

    @Override
    public boolean isNormalizedAvailable() {
        return isAvailable;
    }

    @Override
    public void init(final MakerConfig config) {
        config.addMakerConfigListener(this);
    }

    @Override
    public void dispose(final MakerConfig config) {
        config.removeMakerConfigListener(this);
    }

    @Override
    public NormalizedProvider duplicate(final boolean gradually) {
        return new PenTiltNormalizedProvider();
    }

    @Override
    public void configGeometryInitialized(final MakerConfigEvent event) {
        PointerType pointerType = event.getGeometry().getFirstPoint().getPointerType();
        isAvailable = (pointerType == PointerType.STYLUS) || (pointerType == PointerType.ERASER);
        // The point of the previous geometry is dropped so it cannot be read for this one.
        interpolatedPoint = null;
        currentValue = getCurrentValue(event.getGeometry().getFirstPoint().getPenTilt());
        isConsumed = false;
    }

    @Override
    public void configParametersConsumed(final MakerConfigEvent event) {
        isConsumed = true;
    }

    @Override
    public void configSegmentInitialized(final MakerConfigEvent event) {
    }

    @Override
    public void configStepInitialized(final MakerConfigEvent event) {
        interpolatedPoint = event.getInterpolatedPoint();
    }

    // scales the tilt angle to [0, 1], clamping at ANGLE_MAX
    private float getCurrentValue(final float penTilt) {
        // Example: a tilt of pi / 6 gives 0.5, and pi / 2 gives 1.5, clamped to 1; only the upper
        // end is limited here.
        float tilt = penTilt / ANGLE_MAX;
        return tilt > 1f ? 1f : tilt;
    }
}
