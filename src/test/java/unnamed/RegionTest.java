/*
 * Checks Region built as x 10, y 20, width 30, height 40. It therefore spans x 10 to 40 and y 20
 * to 60, and for points and rectangles its far edges count as inside.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * A rectangle's containment and overlap rules.
 */
public class RegionTest {

    private final Region region = new Region(10, 20, 30, 40);

    @Test
    public void rectangleFitsUpToAndIncludingTheEdges() {
        assertTrue(region.containsRect(10, 20, 30, 40));
        assertFalse(region.containsRect(10, 20, 31, 40));
        assertFalse(region.containsRect(9, 20, 5, 5));
    }

    @Test
    public void pointOnTheRightOrBottomEdgeIsInside() {
        assertTrue(region.containsPoint(40, 60));
        assertFalse(region.containsPoint(41, 60));
        assertFalse(region.containsPoint(10, 19));
    }

    @Test
    public void touchingOrEmptyRectanglesDoNotOverlap() {
        // A 5 by 5 square at 39,59 reaches into the region. A rectangle starting exactly on the
        // right edge, one ending exactly at the top-left corner, or one of width 0 does not
        // overlap.
        assertTrue(region.overlaps(39, 59, 5, 5));
        assertFalse(region.overlaps(40, 20, 5, 5));
        assertFalse(region.overlaps(0, 0, 10, 20));
        assertFalse(region.overlaps(15, 25, 0, 5));
    }

    @Test
    public void copyHasItsOwnSize() {
        Region copy = new Region(region);
        // Changing the original's size must not reach the copy, so the copy holds its own size
        // object.
        region.getSize().setWidth(99);
        assertEquals(30, copy.getSize().getWidth());
    }
}
