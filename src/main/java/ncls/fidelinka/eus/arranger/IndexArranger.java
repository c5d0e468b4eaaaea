package ncls.fidelinka.eus.arranger;

import ncls.fidelinka.eus.maker.MakerConfigParameter;

/**
 * Interface to arrange indexes.
 */
public interface IndexArranger extends MakerConfigParameter {

    /**
     * Sets the bounds of the index.<br>
     * All values are included in the provided interval.<br>
     * In the case `length` is zero, we consider it's just one indexed target
     * (`indexMin` == `indexMax`).<br>
     * Default values are 0 and 0.
     * @param offset Off-set of target(s), i.e. `indexMin`.
     *        Must be positive or zero.
     * @param length Number of target(s). Value of `indexMax` will be
     *        `offset` + `length` - 1.
     * @throws IllegalArgumentException If `offset` or `length` are negative
     */
    void setBounds(int offset, int length);

    /**
     * Minimum value of the index.<br>
     * All values are included in the provided interval.<br>
     * Default values are 0 and 0.
     * @return Minimum value of the index.
     */
    int getIndexMin();

    /**
     * Maximum value of the index.<br>
     * All values are included in the provided interval.<br>
     * Default values are 0 and 0.
     * @return Maximum value of the index.
     */
    int getIndexMax();

    /**
     * Gives the next index value.
     * @return Next index value.
     */
    int nextIndex();

    /**
     * Duplicate the current arranger.
     * @param equals If true, the duplicated arranger will gives the exact same value as the current
     *               after the `setBounds()` is called with the exact same arguments.
     * @return A duplicated arranger.
     */
    IndexArranger duplicate(boolean equals);
}
