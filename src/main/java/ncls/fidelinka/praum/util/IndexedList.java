package ncls.fidelinka.praum.util;

import java.util.Arrays;

/**
 * Array backed list whose add and remove report the index of the element.
 */
public class IndexedList<E> {

    public IndexedList() {
        this(16);
    }

    @SuppressWarnings("unchecked")
    public IndexedList(int initialCapacity) {
        data = (E[]) new Object[Math.max(initialCapacity, 1)];
    }

    /**
     * Appends given element.
     * @param element Added element
     * @return Index of the added element
     */
    public int add(E element) {
        return insert(element, size);
    }

    /**
     * Inserts given element at given index, moving the following elements up.
     * @return Index of the inserted element
     */
    public int insert(E element, int index) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("Index: " + index + ", size: " + size);
        }
        if (size == data.length) {
            data = Arrays.copyOf(data, size * 2);
        }
        System.arraycopy(data, index, data, index + 1, size - index);
        data[index] = element;
        ++size;
        return index;
    }

    public E remove(int index) {
        E element = get(index);
        System.arraycopy(data, index + 1, data, index, size - index - 1);
        data[--size] = null;
        return element;
    }

    /**
     * Removes given element, searched by equals.
     * @return Old index of the removed element
     */
    public int remove(E element) {
        int index = getIndex(element);
        if (index < 0) {
            throw new IllegalArgumentException("Remove: Element not found: " + element);
        }
        remove(index);
        return index;
    }

    public E get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index: " + index + ", size: " + size);
        }
        return data[index];
    }

    /**
     * @return Index of given element, or -1 when absent
     */
    public int getIndex(E element) {
        for (int i = 0; i < size; i++) {
            if (element == null ? data[i] == null : element.equals(data[i])) {
                return i;
            }
        }
        return -1;
    }

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public void clear() {
        Arrays.fill(data, 0, size, null);
        size = 0;
    }

    public <T> T[] toArray(T[] array) {
        if (array.length < size) {
            array = Arrays.copyOf(array, size);
        }
        System.arraycopy(data, 0, array, 0, size);
        return array;
    }

    protected E[] data;

    protected int size;

}
