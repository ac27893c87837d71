package unnamed;

final class ResetStateCommand
extends Item {
	private final Display2 owner;

	ResetStateCommand(Display2 owner, String text) {
		super(text);
		this.owner = owner;
	}

	public final void onCommand(CellHit hit) {
		// The new engine is built from the old one before the old one is closed. The owner's
		// references are then cleared.
		Engine engine = new Engine(this.owner.engine);
		this.owner.engine.close();
		this.owner.engine = null;
		this.owner.parentForm = null;
		this.owner.list = null;
		this.owner.display = null;
	}
}
