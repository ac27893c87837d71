package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Add Contacts: the phone book in a list and a choice of group; each contact picked is stored in
 * the chosen group. Done (GroupContactAdder) reports how many were new and goes back.
 */
public final class GroupContactsScreen implements Listener {

    /**
     * How many picked contacts were stored; one already in the group is not counted.
     */
    int addedContactCount;

    /**
     * The phone book entries, in list order.
     */
    Vector pendingItems;

    private Form parentView;

    private Form form;

    /**
     * [0]: the stored groups by name.
     */
    private Hashtable[] contactTables;

    private RecordStoreManager recordStore;

    private ContactSelection selection;

    private ChoiceGroup groupChoice;

    private Item doneCommand = new GroupContactAdder(this, "Done");

    /**
     * The contacts are null when the phone has no phone book (PIM).
     */
    public GroupContactsScreen(Form parentView, Vector contacts) {
        this.parentView = parentView;
        // On either early return no form is built or shown, and the fields other than parentView
        // stay null.
        if (contacts == null) {
            Alerts.show("No Phone Book", "This phone has no phone book to add contacts from.", null, 4, null, 2000L);
            return;
        }
        this.recordStore = new RecordStoreManager();
        Vector groups = this.recordStore.getRecords();
        if (groups.size() == 0) {
            Alerts.show("No Groups", "Please create a Group first before you can add contacts.", null, 4, null, 2000L);
            return;
        }
        // Groups are keyed by name because the choice gives back the chosen name.
        this.contactTables = new Hashtable[] { new Hashtable() };
        for (int i = 0; i < groups.size(); i++) {
            this.contactTables[0].put(((Record) groups.elementAt(i)).getName(), groups.elementAt(i));
        }
        this.pendingItems = contacts;
        this.groupChoice = new ChoiceGroup(this.recordStore.getRecordNames());
        this.selection = new ContactSelection(contacts);
        this.selection.addListener(this);
        this.form = new Form("Add Contacts");
        this.form.append(new Widget("Group"));
        this.form.append(this.groupChoice);
        this.form.append(new Widget("Contacts"));
        this.form.append(this.selection);
        this.form.addCommand(this.doneCommand);
        // Back runs Done as well, so leaving the screen always reports the count and goes back.
        this.form.setBackCommand(this.doneCommand);
        this.form.show();
    }

    /**
     * Stores the picked contact in the chosen group and marks it.
     */
    public final void onCommand(CellHit hit) {
        // The hit's index works as an index into pendingItems because the list is built from the
        // same contacts in the same order.
        ContactRecord contact = (ContactRecord) this.pendingItems.elementAt(hit.getIndex());
        // The group is read at each pick, so contacts picked at different times can go to
        // different groups.
        contact.setGroup(getGroup(this).getName());
        // A contact already in the group is not counted but is still marked as picked.
        if (new ContactRecordStore().addContact(contact)) {
            this.addedContactCount++;
        }
        this.selection.setPicked(hit.getIndex());
    }

    static Record getGroup(GroupContactsScreen screen) {
        return (Record) screen.contactTables[0].get(screen.groupChoice.getSelectedGroup());
    }

    static Form getParentView(GroupContactsScreen screen) {
        return screen.parentView;
    }

    static void setContactTables(GroupContactsScreen screen, Hashtable[] tables) {
        screen.contactTables = tables;
    }

    static void setForm(GroupContactsScreen screen, Form form) {
        screen.form = form;
    }

    static void setRecordStore(GroupContactsScreen screen, RecordStoreManager store) {
        screen.recordStore = store;
    }

    static void setSelection(GroupContactsScreen screen, ContactSelection selection) {
        screen.selection = selection;
    }
}
