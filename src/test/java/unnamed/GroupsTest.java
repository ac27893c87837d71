/*
 * Drives the started app through New Group and View Groups with key presses, checking screens,
 * dialogs, the group record store and the contact store. The tests run in name order and share one
 * app started once, so each goes on from the screen and data the one before left. b expects the
 * Family group made by a, c starts on the Groups screen b ends on, and d expects Friends listed
 * above Family from c.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * New Group and View Groups.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GroupsTest {

    @BeforeClass
    public static void start() throws Exception {
        App.start(new String[0]);
    }

    /**
     * Reads the names straight from the record store, so assertions see what was saved rather than
     * what a screen shows.
     */
    private static Vector groupNames() {
        Vector names = new Vector();
        String[] stored = new RecordStoreManager().getRecordNames();
        for (int i = 0; i < stored.length; i++) {
            names.addElement(stored[i]);
        }
        return names;
    }

    @Test
    public void a_newGroupSavesAndRefusesTheSameNameInOtherCase() throws Exception {
        App.newGroup("Family");
        assertTrue(new RecordStoreManager().hasRecord("FAMILY"));
        App.select("New Group");
        App.waitFor("New Group");
        App.type("family");
        // Opened here so that the assertion after the dialog can tell whether the duplicate check
        // left the store open.
        RecordStore groups = RecordStore.openRecordStore(new RecordStoreManager().storeName, true);
        // Saving a name that differs from an existing group only in case must bring up Group
        // Exists and store nothing new.
        App.press(Display.SOFT_LEFT);
        App.waitForDialog("Group Exists");
        App.press(App.FIRE);
        // The lookup closed the store again.
        assertFalse(App.isOpen(groups));
        assertEquals(1, groupNames().size());
        // Back leaves New Group for the main screen.
        App.press(Display.SOFT_RIGHT);
        App.waitFor("GroupSMS");
    }

    @Test
    public void b_viewGroupsDeletesOnlyTheConfirmedGroupAndItsContacts() throws Exception {
        App.newGroup("Work");
        ContactRecordStore contacts = new ContactRecordStore();
        contacts.addContact(contact("Ann", "0711", "Family"));
        contacts.addContact(contact("Bob", "0722", "Work"));
        contacts.addContact(contact("Cy", "0733", "Work"));
        App.select("View Groups");
        Form groups = App.waitFor("Groups");
        // This same list object is checked again after the delete, so the screen must update it in
        // place.
        ItemList list = (ItemList) groups.getFocused();
        // The record store lists the newest first.
        assertEquals("[Work, Family]", list.getItems().toString());
        // Options: Open, New, Delete; No keeps the group.
        App.menu(2);
        App.waitForDialog("Confirm");
        App.press(Display.SOFT_RIGHT);
        assertEquals(2, groupNames().size());
        App.menu(2);
        App.waitForDialog("Confirm");
        RecordStore groupStore = RecordStore.openRecordStore(new RecordStoreManager().storeName, true);
        RecordStore contactStore = RecordStore.openRecordStore("ContactRecordStore1", true);
        // Yes deletes the focused group, Work, which is first in the list, and both stores must be
        // closed again afterwards.
        App.press(Display.SOFT_LEFT);
        assertFalse(App.isOpen(groupStore));
        assertFalse(App.isOpen(contactStore));
        assertEquals("[Family]", groupNames().toString());
        assertEquals("[Family]", list.getItems().toString());
        // Bob and Cy were in Work, so only Ann remains.
        Vector left = contacts.getContacts();
        assertEquals(1, left.size());
        assertEquals("Ann", ((ContactRecord) left.elementAt(0)).getName());
    }

    @Test
    public void c_newFromViewGroupsShowsTheGroupAfterSaveAndBack() throws Exception {
        // Starts on the Groups screen that the previous test left open.
        App.menu(1);
        App.waitFor("New Group");
        App.type("Friends");
        App.press(Display.SOFT_LEFT);
        App.waitForDialog("Group Saved");
        App.press(App.FIRE);
        // After the Group Saved dialog, back returns to Groups, which must now list the new group
        // first.
        App.press(Display.SOFT_RIGHT);
        Form groups = App.waitFor("Groups");
        assertEquals("[Friends, Family]", ((ItemList) groups.getFocused()).getItems().toString());
    }

    @Test
    public void d_openListsTheGroupsContactsAndBackReturns() throws Exception {
        // Moves the focus from Friends down to Family before choosing Open.
        App.press(App.DOWN);
        App.menu(0);
        Form family = App.waitFor("Family");
        assertEquals("[Ann, 0711 (Family)]", ((ItemList) family.getFocused()).getItems().toString());
        App.press(Display.SOFT_RIGHT);
        App.waitFor("Groups");
        App.press(Display.SOFT_RIGHT);
        App.waitFor("GroupSMS");
        assertFalse(App.dialog() != null);
    }

    /**
     * Builds an unsaved contact whose group is given by its name.
     */
    static ContactRecord contact(String name, String number, String group) {
        ContactRecord contact = new ContactRecord();
        contact.setName(name);
        contact.setNumber(number);
        contact.setGroup(group);
        return contact;
    }
}
