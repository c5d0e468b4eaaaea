/*
 * Holds the inclusive index range shared by the arrangers. setBounds validates and stores the
 * range, and subclasses read indexMin and indexMax directly to build their sequences.
 */
package ncls.fidelinka.eus.arranger;

/**
 * Abstract implementation class of the IndexArranger interface.
 */
public abstract class AbstractIndexArranger implements IndexArranger {

    protected int indexMin;
    protected int indexMax;


    /**
     * Main constructor.
     */
    public AbstractIndexArranger() {
        this.indexMin = 0;
        this.indexMax = 0;
    }


    // --- IndexArranger Members ---

    @Override
    public void setBounds(int offset, int length) {

        if (offset < 0) {
            throw new IllegalArgumentException("offset: " + offset);
        }

        if (length < 0) {
            throw new IllegalArgumentException("length: " + length);
        }

        this.indexMin = offset;
        // A zero length collapses to one index. Offset 3 with length 0 gives 3..3, and length 4
        // gives 3..6.
        this.indexMax = (length > 0) ?
            (offset + length - 1) : this.indexMin;
    }


    @Override
    public int getIndexMin() {
        return this.indexMin;
    }


    @Override
    public int getIndexMax() {
        return this.indexMax;
    }
}
