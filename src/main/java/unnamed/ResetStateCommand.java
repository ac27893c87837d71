package unnamed;

final class ResetStateCommand
extends Item {
	private final GroupsScreen owner;

	ResetStateCommand(GroupsScreen owner, String text) {
		super(text);
		this.owner = owner;
	}

	public final void onCommand(CellHit hit) {
		// The new engine is built from the parent form before that form is closed. The owner's
		// references are then cleared.
		new Engine(this.owner.parentForm);
		this.owner.parentForm.close();
		this.owner.parentForm = null;
		this.owner.form = null;
		this.owner.list = null;
		this.owner.screen = null;
	}
}
