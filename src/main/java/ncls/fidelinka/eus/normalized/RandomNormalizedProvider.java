/*
 * Supplies a uniform random value in [0, 1) that changes once per consumption event. Each geometry
 * event reseeds the generator from the geometry's seed XORed with this instance's jam value, so
 * the same geometry replays the same sequence for a given jam, while different jam values give
 * different sequences.
 */
package ncls.fidelinka.eus.normalized;

import java.util.Random;

import ncls.fidelinka.eus.maker.MakerConfig;
import ncls.fidelinka.eus.maker.event.MakerConfigEvent;
import ncls.fidelinka.eus.maker.event.MakerConfigListener;
import ncls.fidelinka.praum.util.MiscUtil;

public class RandomNormalizedProvider implements MakerConfigListener, NormalizedProvider {

    /**
     * Fixed per instance; the public constructor draws it from MiscUtil.createRandomSeed.
     */
    private final long randomJam;
    private final Random random = new Random();
    private float currentValue;
    private boolean isConsumed;

    public RandomNormalizedProvider() {
        this(MiscUtil.createRandomSeed());
    }

    private RandomNormalizedProvider(final long randomJam) {
        this.randomJam = randomJam;
    }

    @Override
    public float getNormalizedValue() {
        if (isConsumed) {
            currentValue = random.nextFloat();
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
        // With gradually set, the jam is kept, so the copy replays the same values for the same
        // geometry; otherwise the copy gets a new jam and a different sequence.
        if (gradually) {
            return new RandomNormalizedProvider(randomJam);
        } else {
            return new RandomNormalizedProvider();
        }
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
        // the geometry seed is mixed with this provider's own jam value
        random.setSeed(event.getGeometry().getRandomSeed() ^ randomJam);
        // Marking the value consumed makes the first read draw from the freshly seeded generator.
        isConsumed = true;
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
    }
}
