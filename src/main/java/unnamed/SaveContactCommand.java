/*
 * Builds a ContactRecord from the form's name, its number and the chosen group's text, then hands
 * it to a new ContactRecordStore. The alert shown depends on what addContact returns.
 */
package unnamed;

/**
 * Stores the contact of the New Contact form and tells the user whether it was stored or was
 * already there.
 */
final class SaveContactCommand extends Item {

    private final NewContactScreen owner;

    SaveContactCommand(NewContactScreen owner, String text) {
        super(text);
        this.owner = owner;
    }

    public final void onCommand(CellHit hit) {
        ContactRecord contact = new ContactRecord();
        contact.setName(this.owner.nameField.getText());
        contact.setNumber(this.owner.numberField.getText());
        // The group is kept as the text of the selected choice, not as a reference to it.
        contact.setGroup(this.owner.groupChoice.getSelectedGroup().toString());
        if (new ContactRecordStore().addContact(contact)) {
            Alerts.show("Contact Saved", contact.getName() + " has been added to the Group - " + contact.getGroup() + ".", null, 4, null, 2000L);
            // The list is refreshed only after a successful add, and only when the form has a list
            // screen to go back to.
            if (this.owner.listScreen != null) {
                this.owner.listScreen.refresh();
            }
        } else {
            Alerts.show("Contact Exists", contact.getName() + " is already in the Group - " + contact.getGroup() + ".", null, 4, null, 2000L);
        }
    }
}
