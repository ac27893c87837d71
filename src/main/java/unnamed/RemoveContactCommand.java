/*
 * A command item whose onCommand removes the selected ContactRecord through a new
 * ContactRecordStore and then refreshes the owning screen.
 */
package unnamed;

/**
 * Deletes the contact selected in the contacts list.
 */
final class RemoveContactCommand extends Item {

    private final ContactListScreen owner;

    RemoveContactCommand(ContactListScreen owner, String text) {
        super(text);
        this.owner = owner;
    }

    public final void onCommand(CellHit hit) {
        ContactRecord contact = (ContactRecord) this.owner.list.getSelectedItem();
        // With nothing selected the item is null, and the command then does nothing.
        if (contact != null) {
            new ContactRecordStore().removeContact(contact);
            this.owner.refresh();
        }
    }
}
