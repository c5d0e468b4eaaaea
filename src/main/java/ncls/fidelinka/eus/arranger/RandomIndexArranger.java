package ncls.fidelinka.eus.arranger;

import java.util.Random;

import ncls.fidelinka.eus.maker.MakerConfig;
import ncls.fidelinka.eus.maker.event.MakerConfigEvent;
import ncls.fidelinka.eus.maker.event.MakerConfigListener;
import ncls.fidelinka.praum.util.MiscUtil;

/**
 * Concrete 'random' implementation class of the IndexArranger interface.
 */
public class RandomIndexArranger extends AbstractIndexArranger {

    /**
     * Fixed per instance. duplicate(true) reuses it, so both arrangers draw the same indexes after
     * the same geometry seeds.
     */
    private final long seed;
    private final Random random;
    private final ListenerImpl listenerImpl = new ListenerImpl();

    private int offset; // Used by setBounds() and nextIndex(), read by duplicate()
    private int length; // Used by setBounds() and nextIndex(), read by duplicate()
    private long currentSeed;


    /**
     * Main constructor.
     */
    public RandomIndexArranger() {
        this(MiscUtil.createRandomSeed());
    }


    /**
     * Private constructor.
     */
    private RandomIndexArranger(long seed) {

        super();

        this.seed = seed;
        // Left unseeded here. Draws become reproducible only after configGeometryInitialized()
        // reseeds the generator.
        this.random = new Random();
    }


    // --- IndexArranger Members ---

    @Override
    public void setBounds(int offset, int length) {

        super.setBounds(offset, length);

        this.offset = offset;
        this.length = length;
    }


    @Override
    public int nextIndex() {
        // nextFloat() is below 1, so the result stays within offset..offset+length-1. Example:
        // offset 3, length 4, draw 0.99 gives 3 + 3 = 6. A length of 0 always gives offset.
        return this.offset + ((int) (this.random.nextFloat() * this.length));
    }


    @Override
    public IndexArranger duplicate(boolean equals) {

        RandomIndexArranger theClone;

        // Only the seed is shared. The generator's state is not copied, so the clone matches only
        // from the next geometry initialization.
        if (equals) {
            theClone = new RandomIndexArranger(this.seed);
        } else {
            theClone = new RandomIndexArranger();
        }

        theClone.indexMin = this.indexMin;
        theClone.indexMax = this.indexMax;
        theClone.offset = this.offset;
        theClone.length = this.length;

        return theClone;
    }


    // --- MakerConfigParameter Members ---

    @Override
    public void init(MakerConfig config) {
        // The listener must be detached through dispose() with the same config.
        config.addMakerConfigListener(this.listenerImpl);
    }


    @Override
    public void dispose(MakerConfig config) {
        config.removeMakerConfigListener(this.listenerImpl);
    }


    // --- Private classes ---

    /**
     * Listener for config's events.<br>
     * The initialization of the config's geometry make the distribution change,
     * by initialization the Random object with the geometry's random seed and
     * this arranger's seed.
     */
    private class ListenerImpl implements MakerConfigListener {


        public ListenerImpl() {
            // nothing
        }


        @Override
        public void configSegmentInitialized(MakerConfigEvent event) {
            // nothing to do
        }


        @Override
        public void configParametersConsumed(MakerConfigEvent event) {
            // nothing to do
        }


        @Override
        public void configGeometryInitialized(MakerConfigEvent event) {

            // Using the geometry's random seed to init this’s random generator
            RandomIndexArranger.this.currentSeed =
                RandomIndexArranger.this.seed ^ event.getGeometry().getRandomSeed();

            RandomIndexArranger.this.random.setSeed(RandomIndexArranger.this.currentSeed);
        }


        @Override
        public void configStepInitialized(MakerConfigEvent event) {
            // nothing to do
        }
    }
}
