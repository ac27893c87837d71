package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * New Contact, View Contacts and Add Contacts from the phone book.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ContactsTest {

    /**
     * Runs once; the tests share the app, the groups and the stored contacts.
     */
    @BeforeClass
    public static void start() throws Exception {
        File book = File.createTempFile("phonebook", ".txt");
        book.deleteOnExit();
        FileOutputStream out = new FileOutputStream(book);
        // Lines are family name, given name and number. Brown has no given name.
        out.write("Reed,Sam,0711000001\nJones,Ann,0711000002\nSmith,Bob,0711000003\nBrown,,0711000004\n".getBytes("UTF-8"));
        out.close();
        // The PIM version property makes the phone book present; the last test clears it.
        App.start(new String[] { "microedition.pim.version", "1.0", "groupsms.phonebook", book.getPath() });
        App.newGroup("Family");
        // Made last, Work is the newest group.
        App.newGroup("Work");
    }

    private static Vector stored() {
        return new ContactRecordStore().getContacts();
    }

    @Test
    public void a_newContactIsStoredOnceIgnoringCase() throws Exception {
        App.select("New Contact");
        App.waitFor("New Contact");
        App.type("Ann");
        App.press(App.DOWN);
        App.type("0711");
        // The group choice starts at the newest group, Work; right moves on to Family.
        App.press(App.DOWN);
        App.press(App.RIGHT);
        App.press(Display.SOFT_LEFT);
        assertEquals("Ann has been added to the Group - Family.", App.waitForDialog("Contact Saved").getText());
        App.press(App.FIRE);
        // Goes back up to the name field, then enters the same name in other case.
        App.press(App.UP);
        App.press(App.UP);
        App.type("ANN");
        App.press(Display.SOFT_LEFT);
        App.waitForDialog("Contact Exists");
        App.press(App.FIRE);
        // The second entry was refused, so only one contact is stored.
        assertEquals("[Ann, 0711 (Family)]", stored().toString());
        App.press(Display.SOFT_RIGHT);
        App.waitFor("GroupSMS");
    }

    @Test
    public void b_addContactsStoresThePickedOnesInTheChosenGroup() throws Exception {
        App.select("Add Contacts");
        App.waitFor("Add Contacts");
        // The group choice has focus and starts at Work; down moves to the phone book.
        App.press(App.DOWN);
        // A contact with only a family name is listed by that name.
        assertEquals("Brown", ((ContactRecord) ((ItemList) App.form().getFocused()).getItems().elementAt(3)).getName());
        // Picks the first two phone book entries, Reed and Jones.
        App.press(App.FIRE);
        App.press(App.DOWN);
        App.press(App.FIRE);
        App.press(Display.SOFT_RIGHT);
        // The right soft key stores the picked entries.
        assertEquals("2 New Contact(s) have been added successfully to the Group - Work.", App.waitForDialog("Contact").getText());
        App.press(App.FIRE);
        App.waitFor("GroupSMS");
        // The phone book's given and family names make the contact's name.
        assertEquals("[Ann Jones, 0711000002 (Work), Sam Reed, 0711000001 (Work), Ann, 0711 (Family)]", stored().toString());
    }

    @Test
    public void c_viewContactsListsAllAndDeletesTheSelectedOne() throws Exception {
        App.select("View Contacts");
        Form list = App.waitFor("Contacts");
        // The list shows the stored contacts in the same order.
        assertEquals(stored().toString(), ((ItemList) list.getFocused()).getItems().toString());
        App.press(App.DOWN);
        // Opened before the delete, so isOpen can show whether the app closed it again.
        RecordStore contacts = RecordStore.openRecordStore("ContactRecordStore1", true);
        // Entry 0 deletes the focused contact, the second in the list.
        App.menu(0);
        // Removing and listing the contacts closed the store again.
        assertFalse(App.isOpen(contacts));
        assertEquals("[Ann Jones, 0711000002 (Work), Ann, 0711 (Family)]", stored().toString());
        assertEquals(stored().toString(), ((ItemList) list.getFocused()).getItems().toString());
        App.press(Display.SOFT_RIGHT);
        App.waitFor("GroupSMS");
    }

    @Test
    public void d_removalNeedsTheSameId() throws Exception {
        ContactRecord stored = (ContactRecord) stored().elementAt(0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(stored.getName());
        out.writeUTF(stored.getNumber());
        out.writeUTF(stored.getGroup());
        // Only the id differs from the stored contact.
        out.writeInt(stored.getId() + 1);
        ContactRecord other = new ContactRecord();
        other.fromByteArray(bytes.toByteArray());
        new ContactRecordStore().removeContact(other);
        // Two contacts are left from the earlier tests; the one with the wrong id removed nothing.
        assertEquals(2, stored().size());
        new ContactRecordStore().removeContact(stored);
        assertEquals(1, stored().size());
    }

    @Test
    public void e_withoutAPhoneBookAddContactsTellsTheUser() throws Exception {
        // Without this property there is no phone book.
        System.clearProperty("microedition.pim.version");
        App.select("Add Contacts");
        App.waitForDialog("No Phone Book");
        App.press(App.FIRE);
        // Closing the notice leaves no dialog, and the main menu is back.
        assertFalse(App.dialog() != null);
        assertTrue(App.form().getTitle().equals("GroupSMS"));
    }
}
