package unnamed;

/**
 * Listener that reports newly added contacts and resets the owning screen.
 */
final class GroupContactAdder extends Item {

    private final GroupContactsScreen owner;

    /**
     * Constructor.
     * 
     * @param screen screen that owns this listener
     * @param title title passed to the item
     */
    GroupContactAdder(GroupContactsScreen screen, String title) {
        super (title);
        owner = screen;
    }

    /**
     * Called when contacts are added.
     * 
     * @param hit Hit data
     */
    public final void onCommand(CellHit hit) {
    	// The count is read from the owner before any reset below; no message is shown when it is
    	// zero or negative.
    	if (owner.addedContactCount > 0) {
	        Alerts.show("Contact", new StringBuffer().append(owner.addedContactCount).append(" New Contact(s) have been added successfully to the Group - ").append(GroupContactsScreen.getGroup(this.owner).getName()).append(".").toString(), null, 4, null, 4000L);
    	}
        // The parent view is read before the owner's fields are cleared and is redrawn once they
        // are all null.
        new Engine(GroupContactsScreen.getParentView(this.owner));
        GroupContactsScreen.setContactTables(owner, null);
        GroupContactsScreen.setRecordStore(owner, null);
        GroupContactsScreen.setSelection(owner, null);
        this.owner.pendingItems = null;
        GroupContactsScreen.getParentView(this.owner).redraw();
        // The form is cleared last, after the parent view has been redrawn.
        GroupContactsScreen.setForm(owner, null);
    }
}
