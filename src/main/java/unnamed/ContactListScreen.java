package unnamed;

import java.util.Vector;

/**
 * Lists the stored contacts of one group, or of all groups for the group "", with Delete and
 * Back.
 */
public final class ContactListScreen {

    private final String group;

    ItemList list;

    /**
     * This is built before the constructor body runs, while list is still null.
     */
    private Item deleteCommand = new RemoveContactCommand(this, "Delete");

    public ContactListScreen(Form parentForm, String group) {
        this.group = group;
        // The group "" gets the title "Contacts".
        Form form = new Form(group.length() == 0 ? "Contacts" : group);
        this.list = new ItemList(getContacts());
        Item backCommand = new ReturnCommand(parentForm, "Back");
        form.append(this.list);
        form.addCommand(this.deleteCommand);
        form.addCommand(backCommand);
        form.setBackCommand(backCommand);
        form.show();
    }

    /**
     * The stored contacts of this screen's group, ignoring case.
     */
    private Vector getContacts() {
        Vector contacts = new ContactRecordStore().getContacts();
        // The loop runs from the end so that removeElementAt does not shift rows not yet checked.
        // With group "" the condition fails at once and every contact is kept.
        for (int i = contacts.size() - 1; i >= 0 && this.group.length() > 0; i--) {
            if (!((ContactRecord) contacts.elementAt(i)).getGroup().equalsIgnoreCase(this.group)) {
                contacts.removeElementAt(i);
            }
        }
        return contacts;
    }

    /**
     * Reads the contacts into the list again.
     */
    final void refresh() {
        this.list.setItems(getContacts());
    }
}
