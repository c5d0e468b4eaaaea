/*
 * Supplies pen pressure as the normalized value by listening to the MakerConfig it is initialized
 * with. A geometry event decides availability from the pointer type of the first point and takes
 * that point's pressure as the current value. Step events store the latest interpolated point, and
 * a consumption event marks the value stale so the next read pulls pressure from the stored point.
 * A read after consumption therefore needs a step event to have supplied a point since the
 * geometry event.
 */
package ncls.fidelinka.eus.normalized;

import ncls.fidelinka.eus.maker.MakerConfig;
import ncls.fidelinka.eus.maker.event.MakerConfigEvent;
import ncls.fidelinka.eus.maker.event.MakerConfigListener;
import ncls.fidelinka.eus.pointer.InterpolatedPoint;
import ncls.fidelinka.eus.pointer.PointerType;

public class PenPressureNormalizedProvider implements MakerConfigListener, NormalizedProvider {

    private float currentValue = 0f;
    private boolean isAvailable = false;
    private boolean isConsumed;
    private InterpolatedPoint interpolatedPoint;

    @Override
    public float getNormalizedValue() {
        if (isConsumed) {
            currentValue = interpolatedPoint.getPenPressure();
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
        // A fresh instance with no state, whatever gradually is; it picks up its values from the
        // next geometry event.
        return new PenPressureNormalizedProvider();
    }

    @Override
    public void configGeometryInitialized(final MakerConfigEvent event) {
        PointerType pointerType = event.getGeometry().getFirstPoint().getPointerType();
        isAvailable = (pointerType == PointerType.STYLUS) || (pointerType == PointerType.ERASER);
        interpolatedPoint = null;
        currentValue = event.getGeometry().getFirstPoint().getPenPressure();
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
}
