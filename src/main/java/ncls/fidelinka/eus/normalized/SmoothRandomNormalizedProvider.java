/*
 * Supplies a random value that moves in straight steps: after each consumption event, the next
 * read advances the value by one step toward a random target in [0, 1), and a new target is drawn
 * after every stepCount steps. Geometry events reseed the generator from the geometry seed XORed
 * with the jam and restart the walk from a drawn start value.
 */
package ncls.fidelinka.eus.normalized;

import java.util.Random;

import ncls.fidelinka.eus.maker.MakerConfig;
import ncls.fidelinka.eus.maker.event.MakerConfigEvent;
import ncls.fidelinka.eus.maker.event.MakerConfigListener;
import ncls.fidelinka.praum.util.MiscUtil;

public class SmoothRandomNormalizedProvider implements MakerConfigListener, NormalizedProvider {

    private final long randomJam;
    private final Random random = new Random();
    private int stepCount = 7;
    /**
     * Starting equal to stepCount makes the first advance draw a target instead of stepping with a
     * zero stepSize.
     */
    private int currentStep = stepCount;
    private float stepSize = 0f;
    private float currentValue = 0f;
    private boolean isConsumed;

    public SmoothRandomNormalizedProvider() {
        this(MiscUtil.createRandomSeed());
    }

    private SmoothRandomNormalizedProvider(final long randomJam) {
        this.randomJam = randomJam;
    }

    public void setStepCount(int count) { throw new UnsupportedOperationException(); }

    public int getStepCount() { return stepCount; }

    @Override
    public float getNormalizedValue() {
        if (isConsumed) {
            // move towards a new random target over stepCount steps
            if (currentStep < stepCount) {
                currentStep++;
            } else {
                // Example: from 0.3 with a drawn target of 0.93 and 7 steps, stepSize is 0.09, and
                // seven reads later the value reaches 0.93 up to float rounding.
                stepSize = (random.nextFloat() - currentValue) / stepCount;
                currentStep = 1;
            }
            currentValue += stepSize;
            isConsumed = false;
        }
        return currentValue;
    }

    @Override
    public boolean isNormalizedAvailable() {
        return true;
    }

    @Override
    public NormalizedProvider duplicate(final boolean gradually) {
        // Unlike the plain random provider, this copies the jam and the walk position whatever
        // gradually is; the generator state is not copied, but the next geometry event reseeds it.
        SmoothRandomNormalizedProvider provider = new SmoothRandomNormalizedProvider(randomJam);
        provider.currentStep = currentStep;
        provider.stepSize = stepSize;
        provider.stepCount = stepCount;
        provider.currentValue = currentValue;
        return provider;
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
    public void configGeometryInitialized(final MakerConfigEvent event) {
        random.setSeed(event.getGeometry().getRandomSeed() ^ randomJam);
        // The start value is drawn from the freshly seeded generator, so each geometry starts at a
        // repeatable point. isConsumed makes the first read already take one step from it, towards
        // a new target, since the walk of the previous geometry is dropped.
        currentValue = random.nextFloat();
        currentStep = stepCount;
        isConsumed = true;
    }

    @Override
    public void configSegmentInitialized(final MakerConfigEvent event) {
    }

    @Override
    public void configStepInitialized(final MakerConfigEvent event) {
    }

    @Override
    public void configParametersConsumed(final MakerConfigEvent event) {
        isConsumed = true;
    }
}
