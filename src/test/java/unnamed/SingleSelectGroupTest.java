/*
 * Tests SingleSelectGroup through Choice, a Selectable that counts its setSelected and setGroup
 * calls and records setActive. The tests can therefore tell not only which item ends up selected
 * but whether the group called an item again. They cover adding, preselection, moving the
 * selection, adding an unknown item by selecting it, and clearing with null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * SingleSelectGroup keeps at most one of its items selected.
 */
public class SingleSelectGroupTest {

    /**
     * An item that records what its group tells it; no Selectable of the app's own exists.
     */
    private static final class Choice implements Selectable {
        private final boolean preselected;
        boolean selected;
        int selectedCalls;
        /**
         * A Boolean, so null means setActive was never called, as checked for b below.
         */
        Boolean active;
        SingleSelectGroup group;
        int groupCalls;

        Choice(boolean preselected) {
            this.preselected = preselected;
        }

        public boolean isPreselected() {
            return preselected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
            selectedCalls++;
        }

        public void setActive(boolean active) {
            this.active = Boolean.valueOf(active);
        }

        public void setGroup(SingleSelectGroup group) {
            this.group = group;
            groupCalls++;
        }
    }

    @Test
    public void addingJoinsTheGroupAndAPreselectedItemTakesTheSelection() {
        SingleSelectGroup group = new SingleSelectGroup();
        Choice a = new Choice(false);
        Choice b = new Choice(true);
        group.addItem(a);
        assertSame(group, a.group);
        // Adding an item that is not preselected does not call setSelected at all.
        assertEquals(0, a.selectedCalls);
        group.selectItem(a);
        // b is preselected, so adding it takes the selection from a.
        group.addItem(b);
        assertFalse(a.selected);
        assertTrue(b.selected);
        assertSame(group, b.group);
    }

    @Test
    public void nullAndRepeatedItemsAreNotAdded() {
        SingleSelectGroup group = new SingleSelectGroup();
        Choice a = new Choice(false);
        group.addItem(null);
        group.addItem(a);
        group.addItem(a);
        // Null is ignored, and the second add of a does not call setGroup again.
        assertEquals(1, a.groupCalls);
    }

    @Test
    public void selectingMovesTheSelectionAndReselectingDoesNothing() {
        SingleSelectGroup group = new SingleSelectGroup();
        Choice a = new Choice(false);
        Choice b = new Choice(false);
        group.addItem(a);
        group.addItem(b);
        group.selectItem(a);
        group.selectItem(b);
        assertFalse(a.selected);
        assertTrue(b.selected);
        group.selectItem(b);
        // Selecting the item that is already selected makes no call: b's count stays at the 1 from
        // the first select.
        assertEquals(1, b.selectedCalls);
    }

    @Test
    public void selectingAnUnknownItemAddsIt() {
        SingleSelectGroup group = new SingleSelectGroup();
        Choice a = new Choice(false);
        // a was never added; selecting it joins it to the group first.
        group.selectItem(a);
        assertSame(group, a.group);
        assertTrue(a.selected);
    }

    @Test
    public void selectingNullClearsTheSelectionThroughSetActive() {
        SingleSelectGroup group = new SingleSelectGroup();
        Choice a = new Choice(false);
        Choice b = new Choice(false);
        // With nothing selected, null has nothing to clear.
        group.selectItem(null);
        group.selectItem(a);
        group.addItem(b);
        group.selectItem(null);
        // Clearing reaches the selected item a through setActive(false), not setSelected; b, never
        // selected, gets no call.
        assertEquals(Boolean.FALSE, a.active);
        assertNull(b.active);
        // With no selection left, selecting b does not deselect a again.
        group.selectItem(b);
        // The 1 is from a being selected; after the clear, selecting b does not deselect a again.
        assertEquals(1, a.selectedCalls);
        assertTrue(b.selected);
    }
}
