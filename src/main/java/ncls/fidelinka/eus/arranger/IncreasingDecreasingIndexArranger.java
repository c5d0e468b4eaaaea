/*
 * Yields indexes that bounce between indexMin and indexMax, turning around at each end. setBounds
 * restarts the walk, and duplicate copies both the position and the direction, so a copy continues
 * the same sequence.
 */
package ncls.fidelinka.eus.arranger;

import ncls.fidelinka.eus.maker.MakerConfig;

/**
 * Concrete 'increasing-decreasing' implementation class of the IndexArranger interface.
 */
public class IncreasingDecreasingIndexArranger extends AbstractIndexArranger {

    /** Last arranged index */
    private int lastIndex;
    /** Direction */
    private boolean isIncreasing;


    /**
     * Main constructor.
     */
    public IncreasingDecreasingIndexArranger() {

        super();

        // nothing
    }


    // --- IndexArranger Members ---

    @Override
    public void setBounds(int offset, int length) {

        super.setBounds(offset, length);

        this.lastIndex = this.indexMin;
        // Starting at indexMin while decreasing makes the first call clamp and turn around. Bounds
        // 0..2 yield 0, 1, 2, 1, 0, 1, and each end is returned once per pass.
        this.isIncreasing = false;
    }


    @Override
    public int nextIndex() {

        if (this.isIncreasing) {
            this.lastIndex++;
            // The clamps also cover a single index: with bounds 0..0, every call returns 0 while
            // the direction flips.
            if (this.lastIndex >= this.indexMax) {
                this.lastIndex = this.indexMax;
                this.isIncreasing = false;
            }
        } else {
            this.lastIndex--;
            if (this.lastIndex <= this.indexMin) {
                this.lastIndex = this.indexMin;
                this.isIncreasing = true;
            }
        }

        return this.lastIndex;
    }


    @Override
    public IndexArranger duplicate(boolean equals) { // Note : equals ignored

        IncreasingDecreasingIndexArranger theClone = new IncreasingDecreasingIndexArranger();

        theClone.indexMin = this.indexMin;
        theClone.indexMax = this.indexMax;
        theClone.lastIndex = this.lastIndex;
        theClone.isIncreasing = this.isIncreasing;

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
