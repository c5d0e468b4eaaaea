/*
 * ShaperUtil.createGroup builds a descriptor group from a list of shapes and registers each
 * descriptor in the manager it is given. The test expects shapes with no height to be skipped, the
 * group and the manager to hold the same descriptor objects, and the same shapes to give the same
 * identifiers when the group is built again into a new manager.
 */
package ncls.fidelinka.eus.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;

import ncls.fidelinka.eus.shaper.ShaperDescriptor;
import ncls.fidelinka.eus.shaper.ShaperDescriptorGroup;
import ncls.fidelinka.eus.shaper.ShaperDescriptorManager;

import org.junit.jupiter.api.Test;

class ShaperUtilTest {

    /**
     * The rectangle is 4 by 2, the ellipse is 3 by 3, and the line runs from (0, 5) to (9, 5), so
     * its height is zero.
     */
    private static final Shape[] SHAPES = {new Rectangle2D.Float(0, 0, 4, 2), new Line2D.Float(0, 5, 9, 5),
        new Ellipse2D.Float(1, 1, 3, 3)};

    /**
     * The identifiers are sorted so that two groups compare equal whatever order they list their
     * descriptors in.
     */
    private static String[] ids(ShaperDescriptorGroup group) {
        String[] ids = Arrays.stream(group.toArray()).map(ShaperDescriptor::getIdentifier).toArray(String[]::new);
        Arrays.sort(ids);
        return ids;
    }

    @Test
    void createsOneDescriptorPerShapeWithStableIds() {
        ShaperDescriptorManager manager = new ShaperDescriptorManager();
        ShaperDescriptorGroup group = ShaperUtil.createGroup(SHAPES, true, "test.group", "Test", manager);

        // The flat line has no height and is skipped.
        assertEquals(2, group.getElementCount());
        assertEquals(2, manager.getElementCount());
        for (ShaperDescriptor descriptor : group.toArray()) {
            assertSame(descriptor, manager.get(descriptor.getIdentifier()));
        }

        // A new manager is used so nothing registered by the first call can change the result.
        // Equal sorted arrays show the identifiers depend only on the shapes and the group
        // arguments.
        ShaperDescriptorGroup again = ShaperUtil.createGroup(SHAPES, true, "test.group", "Test",
                new ShaperDescriptorManager());
        assertArrayEquals(ids(group), ids(again));
    }
}
