package unnamed;

import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

import org.microemu.app.Headless;

/**
 * Starts GroupSMS once per test JVM in MicroEmulator (headless, record stores in memory, the
 * app's classes from the test class path) and drives it as a user would: keys in, the form and
 * dialog on screen out.
 */
public final class App {

    /**
     * Set once per JVM. Later calls return at once, so every test class shares the app and its
     * records.
     */
    private static boolean started;

    private App() {
    }

    public static void start(String[] properties) throws Exception {
        start("GroupSMS.jad", properties);
    }

    /**
     * Starts the app with the descriptor and the system properties (name, value pairs) and waits
     * for the main menu.
     */
    public static synchronized void start(String jad, String[] properties) throws Exception {
        if (started) {
            return;
        }
        // Properties come in name, value pairs, so an odd count fails on the last name.
        for (int i = 0; i < properties.length; i += 2) {
            // Set before the emulator starts, so the app sees them from its first read.
            System.setProperty(properties[i], properties[i + 1]);
        }
        // The class loader switch loads the app from the test class path; the memory record stores
        // leave nothing behind between runs.
        Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "--propertiesjad", jad, "com.group.sms.menu.GroupSMS" });
        started = true;
        waitFor("GroupSMS");
    }

    /**
     * Presses and releases a key, then waits until the app has handled it.
     */
    public static void press(int keyCode) throws Exception {
        Display display = Display.getInstance();
        display.keyPressed(keyCode);
        display.keyReleased(keyCode);
        idle();
    }

    /**
     * Waits until the event thread has handled everything queued before this call, or is
     * waiting in a dialog.
     */
    public static void idle() throws Exception {
        final boolean[] done = new boolean[1];
        // This task runs after every event queued before it, so it marks the point the app has
        // reached.
        Display.getInstance().invokeLater(new Runnable() {
            public void run() {
                done[0] = true;
            }
        });
        // Gives up after about 5 seconds without failing, as it must when a dialog holds the event
        // thread.
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
        }
    }

    /**
     * Runs a task on the event thread, as the app's own code runs, and waits for it.
     */
    public static void run(Runnable task) throws Exception {
        Display.getInstance().invokeLater(task);
        idle();
    }

    public static Form form() {
        return Display.getInstance().getForm();
    }

    /**
     * Waits until the form with the title is on screen and returns it.
     */
    public static Form waitFor(String title) throws Exception {
        // Waits up to about 10 seconds.
        for (int i = 0; i < 1000; i++) {
            Form form = form();
            // A form under an open dialog does not count as being on screen.
            if (form != null && form.getTitle().equals(title) && dialog() == null) {
                return form;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no form " + title + " on screen, but " + (form() == null ? null : form().getTitle()));
    }

    /**
     * Whether the record store is open. MicroEmulator keeps one instance per store, so an
     * instance opened before a job shows whether the app closed the store again.
     */
    public static boolean isOpen(RecordStore store) throws Exception {
        try {
            // Any call on a closed store throws RecordStoreNotOpenException; this one changes
            // nothing.
            store.getNumRecords();
            return true;
        } catch (RecordStoreNotOpenException e) {
            return false;
        }
    }

    public static Alerts dialog() {
        return Display.getInstance().dialog;
    }

    /**
     * Waits for a dialog with the title and returns it.
     */
    public static Alerts waitForDialog(String title) throws Exception {
        for (int i = 0; i < 1000; i++) {
            Alerts dialog = dialog();
            if (dialog != null && dialog.getTitle().equals(title)) {
                return dialog;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no dialog " + title + ", but " + (dialog() == null ? null : dialog().getTitle()));
    }

    /**
     * The parts of the form on screen that take focus, in order.
     */
    public static Vector focusable() {
        Vector parts = new Vector();
        for (int i = 0; i < form().getParts().size(); i++) {
            ((Owner) form().getParts().elementAt(i)).collectFocusable(parts);
        }
        return parts;
    }

    /**
     * Moves the focus down to the part with the text and selects it.
     */
    public static void select(String text) throws Exception {
        Vector parts = focusable();
        for (int i = 0; i < parts.size(); i++) {
            // Only widgets match, and only by exact text.
            if (parts.elementAt(i) instanceof Widget && ((Widget) parts.elementAt(i)).getText().equals(text)) {
                while (parts.indexOf(form().getFocused()) != i) {
                    // Focus is read again after each key, so each step goes from where the focus
                    // really is.
                    press(parts.indexOf(form().getFocused()) < i ? DOWN : UP);
                }
                press(FIRE);
                return;
            }
        }
        throw new AssertionError("no " + text + " on " + form().getTitle());
    }

    /**
     * Opens the left soft key's menu and chooses its entry at the index.
     */
    public static void menu(int index) throws Exception {
        // Index 0 is the first entry; each down key moves one entry.
        press(Display.SOFT_LEFT);
        for (int i = 0; i < index; i++) {
            press(DOWN);
        }
        press(FIRE);
    }

    /**
     * Types text into the focused field, as the phone's editor hands it back.
     */
    public static void type(final String text) throws Exception {
        // The text is set on the event thread, as the app's own code would set it.
        run(new Runnable() {
            public void run() {
                ((Widget) form().getFocused()).setText(text);
            }
        });
    }

    /**
     * Makes a group through the New Group screen and goes back to the main menu.
     */
    public static void newGroup(String name) throws Exception {
        select("New Group");
        waitFor("New Group");
        type(name);
        // The left soft key saves the group.
        press(Display.SOFT_LEFT);
        // Any key closes the timed notice.
        waitForDialog("Group Saved");
        press(FIRE);
        // The right soft key leaves New Group for the main menu.
        press(Display.SOFT_RIGHT);
        waitFor("GroupSMS");
    }

    /**
     * Key codes of the emulated phone's navigation keys, as press sends them.
     */
    public static final int FIRE = -5;

    public static final int DOWN = -2;

    public static final int UP = -1;

    public static final int LEFT = -3;

    public static final int RIGHT = -4;
}
