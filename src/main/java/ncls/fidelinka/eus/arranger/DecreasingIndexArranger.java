package ncls.fidelinka.eus.arranger;

import ncls.fidelinka.eus.maker.MakerConfig;

/**
 * Concrete 'decreasing' implementation class of the IndexArranger interface.
 */
public class DecreasingIndexArranger extends AbstractIndexArranger {

    /** Last arranged index */
    private int lastIndex;


    /**
     * Main constructor.
     */
    public DecreasingIndexArranger() {

        super();

        // nothing
    }


    // --- IndexArranger Members ---

    @Override
    public void setBounds(int offset, int length) {

        super.setBounds(offset, length);

        // Starting at indexMin makes the first call wrap to indexMax. Bounds 3..6 yield 6, 5, 4,
        // 3, 6, ...
        this.lastIndex = this.indexMin;
    }


    @Override
    public int nextIndex() {

        // Wraps to indexMax after reaching indexMin, so the cycle never stops.
        this.lastIndex--;

        if (this.lastIndex < this.indexMin) {
            this.lastIndex = this.indexMax;
        }

        return this.lastIndex;
    }


    @Override
    public IndexArranger duplicate(boolean equals) { // Note : equals ignored

        DecreasingIndexArranger theClone = new DecreasingIndexArranger();

        theClone.indexMin = this.indexMin;
        theClone.indexMax = this.indexMax;
        // The position is copied, so the clone continues the same sequence rather than restarting.
        theClone.lastIndex = this.lastIndex;

        return theClone;
    }


    // --- MakerConfigParameter Members ---

    @Override
    public void init(MakerConfig config) {
        // nothing to do
    }


    @Override
    public void dispose(MakerConfig config) {
        // nothing to do
    }
}
