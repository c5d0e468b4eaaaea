package ncls.fidelinka.praum.util;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Elements stay ordered by the comparator, and no two may compare equal.
 */
public class SortedIndexedList<E> extends IndexedList<E> {

    public SortedIndexedList(Comparator<? super E> comparator) {
        this(comparator, 16);
    }

    public SortedIndexedList(Comparator<? super E> comparator, int initialCapacity) {
        super(initialCapacity);
        this.comparator = comparator;
    }

    /**
     * Adds given element.
     * Performs binary search of right position for added element.
     * @param element Added element
     * @return Index of the added element
     */
    @Override
    public int add(E element) {
        if (element == null) {
            throw new NullPointerException("element");
        }
        // Binary search relies on data[0, size) being sorted. Any element that compares equal
        // counts as already added. For example, index -3 gives insertion point 2.
        int index = Arrays.binarySearch(data, 0, size, element, comparator);
        if (index >= 0) {
            throw new IllegalArgumentException("Add: Element already added: " + element);
        }
        // index = -(insertionPoint + 1)
        // insertionPoint = - (index + 1)
        return super.insert(element, - index - 1);
    }

    @Override
    public int remove(E element) {
        if (element == null) {
            throw new NullPointerException("element");
        }
        // Matches by comparator, so a different element that compares equal is removed.
        int index = Arrays.binarySearch(data, 0, size, element, comparator);
        if (index < 0) {
            throw new IllegalArgumentException("Remove: Element not found: " + element);
        }
        super.remove(index);
        return index;
    }

    /**
     * Updates position of given element.
     * Element is removed from the old position.
     * Performs binary search of right position and adds given element.
     * @param element Updated element
     * @return Array with two integers. 0 index contains old index of element
     * before remove and index[1] contains new index of the added element.
     */
    public int[] update(E element) {
        if (element == null) {
            throw new NullPointerException("element");
        }
        // Uses the superclass removal instead of this class's binary search, which could miss an
        // element whose sort key has changed.
        int oldIndex = super.remove(element);
        int newIndex = add(element);
        return new int[] {oldIndex, newIndex};
    }

    public int getIndexWithComparator(E element) {
        if (element == null) {
            // -1 also means not found with insertion point 0, so a null argument looks like an
            // absent element.
            return -1;
        }
        return Arrays.binarySearch(data, 0, size, element, comparator);
    }

    protected final Comparator<? super E> comparator;

}
