/*
 * Command that opens the contact list for the selected category by its name. Any failure is
 * silently ignored.
 */
package unnamed;

final class OpenCategoryCommand
extends Item {
	private final GroupsScreen owner;

	OpenCategoryCommand(GroupsScreen owner, String text) {
		super(text);
		this.owner = owner;
	}

	public final void onCommand(CellHit hit) {
		try {
			Record group = (Record)this.owner.list.getSelectedItem();
			new ContactListScreen(this.owner.form, group.getName());
		}
		catch (Exception ex) {
			return;
		}
	}
}
