/*
 * Checks that NameableListModel keeps Nameable elements sorted by name. One test follows the order
 * through adds, a duplicate add, a rename followed by update, and a removal. The other adds three
 * elements with the same name and expects them ordered by hash code.
 */
package ncls.fidelinka.praum.nameable.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ncls.fidelinka.praum.nameable.Nameable;

import org.junit.jupiter.api.Test;

class NameableListModelTest {

    /**
     * A mutable Nameable whose name the test changes directly to move it in the sort order; equals
     * and hashCode stay Object's, so two items with one name are still distinct elements.
     */
    static class Item implements Nameable {
        String name;

        Item(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Reads the names in index order through getSize and getElementAt, the same ListModel view a
     * list component would use.
     */
    private static String[] names(NameableListModel model) {
        String[] names = new String[model.getSize()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((Nameable) model.getElementAt(i)).getName();
        }
        return names;
    }

    @Test
    void keepsElementsSortedThroughAddRenameAndRemove() {
        NameableListModel model = new NameableListModel();
        Item pearls = new Item("Pearls");
        Item draw = new Item("Draw");
        Item rake = new Item("Rake");
        model.add(pearls);
        model.add(rake);
        model.add(draw);
        assertArrayEquals(new String[] {"Draw", "Pearls", "Rake"}, names(model));

        // Adding an element that is already present is expected to throw, not to insert a second
        // copy.
        assertThrows(IllegalArgumentException.class, () -> model.add(rake));

        // The sort key changes before update, which must still find the element.
        draw.name = "Zigzag";
        // Draw moves from index 0 to the end because Zigzag sorts after Rake.
        model.update(draw);
        assertArrayEquals(new String[] {"Pearls", "Rake", "Zigzag"}, names(model));
        assertEquals(2, model.getIndex(draw));

        model.remove(pearls);
        // getIndex gives -1 for an element the model no longer holds.
        assertEquals(-1, model.getIndex(pearls));
        assertArrayEquals(new String[] {"Rake", "Zigzag"}, names(model));
    }

    @Test
    void keepsSameNamedElementsInHashOrderWhateverTheirHashes() {
        NameableListModel model = new NameableListModel();
        // With -10 and Integer.MAX_VALUE, a difference of hashes would overflow: MAX_VALUE - (-10)
        // wraps to a negative int. So the expected ascending order -10, 0, MAX_VALUE holds only if
        // the hashes are compared without subtraction.
        int[] hashes = {-10, Integer.MAX_VALUE, 0};
        for (int hash : hashes) {
            // All three items share the name Same, so only the overridden hash can set their
            // order.
            model.add(new Item("Same") {
                @Override
                public int hashCode() {
                    return hash;
                }
            });
        }
        for (int i = 0; i < 3; i++) {
            assertEquals(new int[] {-10, 0, Integer.MAX_VALUE}[i], model.getElementAt(i).hashCode());
        }
    }
}
