/*
 * Checks the main menu's six buttons, their order, icons and focus movement. It also checks that a
 * tap opens a screen and that the About and Help dialogs open and close. The app starts once for
 * the class and the test order is not fixed, so tests that move the focus move it back to the
 * first button.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The main menu, About and Help.
 */
public class StartTest {

    @BeforeClass
    public static void start() throws Exception {
        App.start(new String[0]);
    }

    @Test
    public void mainMenuShowsSixButtonsInOrder() throws Exception {
        Form menu = App.waitFor("GroupSMS");
        // The focusable components of the current form, in focus order.
        Vector buttons = App.focusable();
        String[] expected = { "Send Message", "New Group", "Add Contacts", "New Contact", "View Groups", "View Contacts" };
        assertEquals(expected.length, buttons.size());
        for (int i = 0; i < expected.length; i++) {
            Button button = (Button) buttons.elementAt(i);
            assertEquals(expected[i], button.getText());
            // Every button carries a 24-pixel-wide icon.
            assertEquals(24, button.getCurrentImage().getWidth());
        }
        // Down moves the focus to the next button.
        assertEquals(buttons.elementAt(0), menu.getFocused());
        App.press(App.DOWN);
        assertEquals(buttons.elementAt(1), menu.getFocused());
        // Puts the focus back on the first button for the next test.
        App.press(App.UP);
    }

    @Test
    public void tapOnAMenuButtonOpensItsScreen() throws Exception {
        // Drawing lays the menu out; headless, the screen is not drawn.
        final Display display = Display.getInstance();
        final Form menu = App.form();
        // Painting into an offscreen image the size of the display lays out the buttons, so getX
        // and getY hold real positions before the tap.
        App.run(new Runnable() {
            public void run() {
                menu.paint(Image.createImage(display.getWidth(), display.getHeight(), 0).getGraphics(), display.getWidth(), display.getHeight());
            }
        });
        Button newGroup = (Button) App.focusable().elementAt(1);
        // Presses and releases one pixel inside New Group's top-left corner, as a touch would.
        Display.getInstance().pointerPressed(newGroup.getX() + 1, newGroup.getY() + 1);
        Display.getInstance().pointerReleased(newGroup.getX() + 1, newGroup.getY() + 1);
        App.waitFor("New Group");
        App.press(Display.SOFT_RIGHT);
        App.waitFor("GroupSMS");
        // The tap may have left the focus on New Group, so UP restores it.
        App.press(App.UP);
    }

    @Test
    public void aboutShowsItsTextUntilBack() throws Exception {
        // The left soft key's menu holds About and Help; Close is on the right soft key.
        App.menu(0);
        Alerts about = App.waitForDialog("About");
        assertEquals("Developer Name: Sam Reed. Application Name: GroupSMS. Version Number: 1.2", about.getText());
        // The left soft key closes About and returns to the menu.
        App.press(Display.SOFT_LEFT);
        assertNull(App.dialog());
        App.waitFor("GroupSMS");
    }

    @Test
    public void helpClosesWithBackOrOk() throws Exception {
        App.menu(1);
        Alerts help = App.waitForDialog("Help");
        assertEquals("Create new group and add contacts to the group. View group contacts by clicking on the group in View Group.", help.getText());
        // Help closes both with the right soft key and, when reopened, with FIRE.
        App.press(Display.SOFT_RIGHT);
        assertNull(App.dialog());
        App.menu(1);
        App.waitForDialog("Help");
        App.press(App.FIRE);
        assertNull(App.dialog());
    }
}
