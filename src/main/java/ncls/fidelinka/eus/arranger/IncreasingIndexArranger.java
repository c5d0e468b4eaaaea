package ncls.fidelinka.eus.arranger;

import ncls.fidelinka.eus.maker.MakerConfig;

/**
 * Concrete 'increasing' implementation class of the IndexArranger interface.
 */
public class IncreasingIndexArranger extends AbstractIndexArranger {

    /** Last arranged index */
    private int lastIndex;


    /**
     * Main constructor.
     */
    public IncreasingIndexArranger() {

        super();

        // nothing
    }


    // --- IndexArranger Members ---

    @Override
    public void setBounds(int offset, int length) {

        super.setBounds(offset, length);

        // Starting at indexMax makes the first call wrap to indexMin. Bounds 3..6 yield 3, 4, 5,
        // 6, 3, ...
        this.lastIndex = this.indexMax;
    }


    @Override
    public int nextIndex() {

        this.lastIndex++;

        // Wraps back to indexMin after indexMax, so the cycle never stops.
        if (this.lastIndex > this.indexMax) {
            this.lastIndex = this.indexMin;
        }

        return this.lastIndex;
    }


    @Override
    public IndexArranger duplicate(boolean equals) { // Note : equals ignored

        IncreasingIndexArranger theClone = new IncreasingIndexArranger();

        theClone.indexMin = this.indexMin;
        theClone.indexMax = this.indexMax;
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
