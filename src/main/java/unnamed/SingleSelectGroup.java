/*
 * Groups selectable items and tracks the index of the selected one, with -1 for none; selecting
 * another item deselects the previous one.
 */
package unnamed;

import java.util.Vector;

public final class SingleSelectGroup {
	private Vector items = new Vector();
	private int selectedIndex = -1;

	/**
	 * Null and items already in the group are ignored. A new item that reports itself preselected
	 * becomes the selection, and each added item is told its group.
	 */
	public final void addItem(Selectable b) {
		if (b == null) {
			return;
		}
		if (!this.items.contains(b)) {
			this.items.addElement(b);
			if (b.isPreselected()) {
				this.setSelectedIndex(this.items.indexOf(b));
			}
			b.setGroup(this);
		}
	}

	/**
	 * Null clears the selection and deactivates the current item. An item not yet in the group is
	 * added first, then selected.
	 */
	public final void selectItem(Selectable b) {
		if (b != null) {
			int idx = this.items.indexOf(b);
			if (idx < 0) {
				this.addItem(b);
				idx = this.items.indexOf(b);
			}
			this.setSelectedIndex(idx);
		} else {
			if (this.selectedIndex != -1) {
				if (this.selectedIndex < this.items.size()) {
					((Selectable)this.items.elementAt(this.selectedIndex)).setActive(false);
				}
				this.selectedIndex = -1;
			}
		}
	}

	/**
	 * Throws for an index outside the list; reselecting the current index does nothing.
	 */
	private void setSelectedIndex(int i) {
		if (i < 0 || i >= this.items.size()) {
			throw new IllegalArgumentException("Index out of bounds");
		}
		if (this.selectedIndex == i) {
			return;
		}
		if (this.selectedIndex != -1) {
			((Selectable)this.items.elementAt(this.selectedIndex)).setSelected(false);
		}
		((Selectable)this.items.elementAt(i)).setSelected(true);
		this.selectedIndex = i;
	}
}
