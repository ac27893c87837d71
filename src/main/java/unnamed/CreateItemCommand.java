/*
 * Command that opens a new group editor built from the owning groups screen's form and screen.
 */
package unnamed;

final class CreateItemCommand
extends Item {
	private final GroupsScreen owner;

	CreateItemCommand(GroupsScreen owner, String text) {
		super(text);
		this.owner = owner;
	}

	public final void onCommand(CellHit hit) {
		new GroupEditorScreen(this.owner.form, this.owner.screen);
	}
}
