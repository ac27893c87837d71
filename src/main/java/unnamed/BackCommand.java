package unnamed;

final class BackCommand extends Item {

	private final GroupEditorScreen owner;

	/**
	 * Constructs a BackCommand object with the given owner and label.
	 *
	 * @param owner the GroupEditorScreen that owns this BackCommand
	 * @param label the label of the command
	 */
	BackCommand(GroupEditorScreen owner, String label) {
		super(label);
		this.owner = owner;
	}

	/**
	 * Handles the command release event.  It creates an Engine for the
	 * parent form, closes that form and clears the owner's references.
	 *
	 * @param hit the CellHit of the GroupEditorScreen
	 */
	public void onCommand(CellHit hit) {
		// The Engine must be built while parentForm is still set, because the next lines close it
		// and clear the owner's references.
		new Engine(owner.parentForm);
		owner.parentForm.close();
		owner.parentForm = null;
		owner.form = null;
		owner.nameField = null;
		owner.groupsScreen = null;
	}

}
