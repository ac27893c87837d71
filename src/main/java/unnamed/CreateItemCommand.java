package unnamed;

final class CreateItemCommand
extends Item {
	private final Display2 owner;

	CreateItemCommand(Display2 owner, String text) {
		super(text);
		this.owner = owner;
	}

	/**
	 * Constructing the editor screen is the whole action; the reference is not kept.
	 */
	public final void onCommand(CellHit hit) {
		GroupEditorScreen editor = new GroupEditorScreen(this.owner.parentForm, this.owner.display);
	}
}
