/*
 * Drives the app's Send Message screen through the App helpers and checks the outbox file that
 * each sent SMS is appended to, one "number<TAB>text" line per message. The tests run in name
 * order, and each starts where the one before left off. The groups and contacts made in b stay for
 * c to e, c types into the form b left open, and sent() counts every line written since start. The
 * outbox path is shared by all tests through the static field and the "groupsms.outbox" property.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * One SMS to every contact of a group.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SendTest {

    private static File outbox;

    @BeforeClass
    public static void start() throws Exception {
        // createTempFile gives a path no other run uses; deleting the file at once means sent()
        // finds nothing until the first send appends to it.
        outbox = File.createTempFile("outbox", ".txt");
        outbox.delete();
        outbox.deleteOnExit();
        // The app is started with the property name and the outbox path, so sends append to this
        // file.
        App.start(new String[] { "groupsms.outbox", outbox.getPath() });
    }

    /**
     * Returns the outbox lines in file order; a missing file gives an empty Vector rather than an
     * exception.
     */
    private static Vector sent() throws Exception {
        Vector lines = new Vector();
        if (outbox.exists()) {
            BufferedReader in = new BufferedReader(new FileReader(outbox));
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                lines.addElement(line);
            }
            in.close();
        }
        return lines;
    }

    /**
     * Needs at least one group, or Send Message shows "No Groups" instead of the form; DOWN moves
     * focus from the group choice to the text field.
     */
    private static void write(String text) throws Exception {
        App.select("Send Message");
        App.waitFor("Send Group SMS");
        App.press(App.DOWN);
        App.type(text);
    }

    @Test
    public void a_withoutGroupsSendSaysNoGroups() throws Exception {
        // Runs first by name, before any group exists.
        App.select("Send Message");
        App.waitForDialog("No Groups");
        App.press(App.FIRE);
        App.waitFor("GroupSMS");
    }

    @Test
    public void b_sendGoesToEveryContactOfTheGroupIgnoringCase() throws Exception {
        // The group choice lists the newest group first: Family, Work, Empty.
        App.newGroup("Empty");
        App.newGroup("Work");
        App.newGroup("Family");
        // Contacts go straight into the store; Bob's "FAMILY" still joins Family because matching
        // ignores case, while Cy's Work is not chosen.
        ContactRecordStore contacts = new ContactRecordStore();
        contacts.addContact(GroupsTest.contact("Ann", "0711", "Family"));
        contacts.addContact(GroupsTest.contact("Bob", "0722", "FAMILY"));
        contacts.addContact(GroupsTest.contact("Cy", "0733", "Work"));
        write("Hello");
        App.press(Display.SOFT_LEFT);
        // The title counts the chosen group's contacts, Ann and Bob, so 2; the dialog text repeats
        // the message.
        assertEquals("Hello", App.waitForDialog("2 Recipients").getText());
        App.press(Display.SOFT_LEFT);
        App.waitForDialog("Sent SMS");
        App.press(Display.SOFT_LEFT);
        Form form = App.waitFor("Send Group SMS");
        // One line per recipient, with Bob's number before Ann's, the reverse of the order they
        // were added.
        assertEquals("[0722\tHello, 0711\tHello]", sent().toString());
        // The form is usable again, with an empty text field.
        App.press(App.DOWN);
        assertEquals("", ((MessageField) form.getFocused()).getText());
    }

    @Test
    public void c_textOfNoneOr160CharactersIsRefused() throws Exception {
        // Continues on the form test b left, with the focus still on the text field.
        App.type("");
        App.press(Display.SOFT_LEFT);
        App.waitForDialog("Ooops!");
        App.press(App.FIRE);
        // Builds exactly 160 characters; refusing this shows the accepted length is below 160.
        StringBuffer text = new StringBuffer();
        while (text.length() < 160) {
            text.append('x');
        }
        App.type(text.toString());
        App.press(Display.SOFT_LEFT);
        App.waitForDialog("Ooops!");
        App.press(App.FIRE);
        // Still only b's two lines: neither refused text reached the outbox.
        assertEquals(2, sent().size());
        App.press(Display.SOFT_RIGHT);
        App.waitFor("GroupSMS");
    }

    @Test
    public void d_aGroupWithoutContactsHasNoNumbers() throws Exception {
        write("Hi");
        // UP returns focus to the group choice, which starts at Family.
        App.press(App.UP);
        // The group choice starts at Family; left steps back to Empty, the last group.
        App.press(App.LEFT);
        App.press(App.DOWN);
        App.press(Display.SOFT_LEFT);
        App.waitForDialog("Failed");
        assertEquals("No numbers in the selected group!", App.dialog().getText());
        App.press(App.FIRE);
        assertEquals(2, sent().size());
        App.press(Display.SOFT_RIGHT);
        App.waitFor("GroupSMS");
        // Leaving the form must not leave the failure dialog behind.
        assertFalse(App.dialog() != null);
    }

    @Test
    public void e_aFailedSendIsReportedNotSent() throws Exception {
        // A folder as the outbox makes every send fail.
        File folder = File.createTempFile("outbox", "");
        folder.delete();
        folder.mkdir();
        System.setProperty("groupsms.outbox", folder.getPath());
        try {
            write("Hi");
            App.press(Display.SOFT_LEFT);
            App.waitForDialog("2 Recipients");
            App.press(Display.SOFT_LEFT);
            // Both recipients are counted as failed, and nothing is written to the real outbox.
            assertEquals("SMS could not be sent to 2 of 2 Recipients.", App.waitForDialog("Failed Sending").getText());
            App.press(Display.SOFT_LEFT);
            App.press(Display.SOFT_RIGHT);
            App.waitFor("GroupSMS");
        } finally {
            // In finally, so later tests write to the real outbox even when an assertion above
            // fails.
            System.setProperty("groupsms.outbox", outbox.getPath());
            folder.delete();
        }
    }
}
