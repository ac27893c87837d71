package unnamed;

final class OpenCategoryCommand
extends Item {
	private final Display2 owner;

	OpenCategoryCommand(Display2 owner, String text) {
		super(text);
		this.owner = owner;
	}

	/**
	 * A missing selection or a failed cast ends the command silently.
	 */
	public final void onCommand(CellHit hit) {
		try {
			Record group = (Record)this.owner.list.getSelectedItem();
			ContactListScreen cls = new ContactListScreen(this.owner.parentForm, group.getName());
		}
		catch (Exception ex) {
			return;
		}
	}
}
