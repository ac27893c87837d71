package unnamed;

import com.group.sms.menu.GroupSMS;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The one screen of the app: a full-screen canvas that shows the current form and any dialog on
 * top of it. Keys, pointer events and invokeLater tasks are queued and handled one at a time on
 * the display's own event thread, so a modal dialog can wait for the user while that thread keeps
 * handling events.
 */
public final class Display extends Canvas implements Runnable {

    /**
     * This key code is taken as the left soft key, and a tap on the bar's left half becomes it
     * too.
     */
    static final int SOFT_LEFT = -6;

    static final int SOFT_RIGHT = -7;

    private static Display instance;

    private GroupSMS midlet;

    private DisplayListener listener;

    private Form current;

    /**
     * The dialog on top of the form, if any.
     */
    Alerts dialog;

    /**
     * Runnables and key or pointer events ({type, code} or {type, x, y}) waiting to be handled.
     */
    private final Vector events = new Vector();

    private Thread thread;

    /**
     * The theme's choice that a touch device is used by touch alone; kept for the theme, as the
     * forms here take keys and touch alike.
     */
    private boolean pureTouch;

    /**
     * How commands are offered, as the theme's commandBehavior names it: 1 the default, 2 soft
     * keys, 3 a touch menu, 4 a button bar, 5 a bar with back in the title, 6 a bar with back on
     * the right, 10 the phone's own. The forms here always use their soft key bar.
     */
    private int commandBehavior = 1;

    /**
     * The dialog or form the last key was pressed on.
     */
    private Object pressTarget;

    private Display() {
        // Full-screen mode gives the canvas the soft key area, where the forms and dialogs draw
        // their own bar.
        setFullScreenMode(true);
    }

    public static Display getDisplay() {
        if (instance == null) {
            // The instance is made on first use; getInstance and getCurrent return this same
            // object.
            instance = new Display();
        }
        return instance;
    }

    public static Display getInstance() {
        return getDisplay();
    }

    public static Display getCurrent() {
        return getDisplay();
    }

    public final boolean isPureTouch() {
        return pureTouch;
    }

    public final void setPureTouch(boolean pureTouch) {
        this.pureTouch = pureTouch;
    }

    public final int getCommandBehavior() {
        return commandBehavior;
    }

    public final void setCommandBehavior(int commandBehavior) {
        this.commandBehavior = commandBehavior;
    }

    /**
     * Puts the display on the phone's screen for the MIDlet and starts the event thread.
     */
    public static void install(GroupSMS midlet) {
        Display display = getDisplay();
        display.midlet = midlet;
        javax.microedition.lcdui.Display.getDisplay(midlet).setCurrent(display);
        // The event thread is started only once; a later install only sets the MIDlet and puts the
        // canvas on screen again.
        if (display.thread == null) {
            display.thread = new Thread(display);
            display.thread.start();
        }
    }

    public final void setListener(DisplayListener listener) {
        this.listener = listener;
    }

    /**
     * True once install has put the display on the phone's screen for the MIDlet, so the
     * phone's editor can be opened.
     */
    public final boolean isReady() {
        return midlet != null;
    }

    /**
     * Runs the task on the event thread after the events queued before it.
     */
    public final void invokeLater(Runnable task) {
        post(task);
    }

    /**
     * Ends the app: destroyApp lets the app close its session, then the MIDlet is destroyed.
     */
    public final void exit() {
        // notifyDestroyed does not call destroyApp, so destroyApp is called first to let the app
        // close its session.
        midlet.destroyApp(true);
        midlet.notifyDestroyed();
    }

    /**
     * The game action of a key, such as FIRE (8); 0 for keys without one, like the soft keys.
     */
    public final int getKeyAction(int keyCode) {
        try {
            return getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public final boolean isFocused(Owner owner) {
        return current != null && current.getFocused() == owner;
    }

    /**
     * Pointer events are counted by nobody yet; the name is accepted and dropped.
     */
    public final void recordEvent(String name) {
    }

    final Form getForm() {
        return current;
    }

    final void setForm(Form form) {
        current = form;
        repaint();
    }

    /**
     * Opens the phone's own text editor for a field; OK puts the edited text into the field.
     */
    public final void openEditor(final Widget field, String title, int maxLength, String text) {
        final TextBox box = new TextBox(title, text, maxLength, TextField.ANY);
        final Command ok = new Command("OK", Command.OK, 1);
        box.addCommand(ok);
        box.addCommand(new Command("Cancel", Command.CANCEL, 1));
        box.setCommandListener(new CommandListener() {
            public void commandAction(Command c, Displayable d) {
                // The text is read before the canvas is shown again. The field is set through
                // invokeLater so that it changes on the event thread, not on the phone's command
                // thread. Cancel drops the edit.
                final String edited = box.getString();
                javax.microedition.lcdui.Display.getDisplay(midlet).setCurrent(Display.this);
                if (c == ok) {
                    invokeLater(new Runnable() {
                        public void run() {
                            field.setText(edited);
                        }
                    });
                }
            }
        });
        javax.microedition.lcdui.Display.getDisplay(midlet).setCurrent(box);
    }

    protected final void paint(javax.microedition.lcdui.Graphics g) {
        Graphics graphics = new Graphics(g);
        graphics.setColor(0xffffff);
        graphics.fillRect(0, 0, getWidth(), getHeight());
        // current and dialog are each read once into a local, so a change made by the event thread
        // during paint cannot leave a null to be drawn.
        Form form = current;
        if (form != null) {
            form.paint(graphics, getWidth(), getHeight());
        }
        Alerts top = dialog;
        if (top != null) {
            top.paint(graphics, getWidth(), getHeight());
        }
    }

    protected final void keyPressed(int keyCode) {
        // Events are {0, code} for a press and {1, code} for a release; pointer events are {2, 3
        // or 4, x, y}.
        post(new int[] { 0, keyCode });
    }

    protected final void keyReleased(int keyCode) {
        post(new int[] { 1, keyCode });
    }

    protected final void pointerPressed(int x, int y) {
        post(new int[] { 2, x, y });
    }

    protected final void pointerReleased(int x, int y) {
        post(new int[] { 3, x, y });
    }

    protected final void pointerDragged(int x, int y) {
        post(new int[] { 4, x, y });
    }

    private void post(Object event) {
        synchronized (events) {
            events.addElement(event);
            // notifyAll wakes next whether it runs in run or in a showModal on the event thread.
            events.notifyAll();
        }
    }

    /**
     * Takes the next event, waiting at most the given time; null when none came.
     */
    private Object next(long timeout) {
        synchronized (events) {
            // This waits only when the queue is empty. A timeout of 0 waits with no limit. A wake
            // that finds no event, including an interrupt, returns null.
            if (events.isEmpty()) {
                try {
                    events.wait(timeout);
                } catch (InterruptedException e) {
                }
            }
            if (events.isEmpty()) {
                return null;
            }
            Object event = events.elementAt(0);
            events.removeElementAt(0);
            return event;
        }
    }

    private void handle(Object event) {
        try {
            if (event instanceof Runnable) {
                ((Runnable) event).run();
            } else {
                int[] input = (int[]) event;
                // An open dialog takes the input before the form does.
                Object top = dialog != null ? (Object) dialog : current;
                if (input[0] == 0) {
                    pressTarget = top;
                }
                // A key is released only to the dialog or form it was pressed on, so the key
                // that closes a dialog does not act on the form below.
                if (input[0] == 1 && pressTarget != top) {
                    return;
                }
                if (dialog != null) {
                    dialog.handle(input);
                } else if (current != null) {
                    current.handle(input);
                }
            }
        } catch (Throwable t) {
            // One failing event must not end the event thread.
            t.printStackTrace();
        }
        // The screen is repainted after every event, even one that failed.
        repaint();
    }

    public final void run() {
        while (true) {
            Object event = next(0);
            if (event != null) {
                handle(event);
            }
        }
    }

    /**
     * Shows the dialog over the form until it closes and returns its answer. On the event thread
     * the events go on being handled meanwhile; another thread waits.
     */
    final boolean showModal(Alerts alert) {
        // The dialog below is kept and restored afterwards, so a dialog opened while another is
        // showing returns to it.
        Alerts below = dialog;
        dialog = alert;
        repaint();
        while (!alert.isClosed()) {
            // An untimed dialog gives 0, which means wait with no limit; a timed one always gives
            // at least 1.
            long wait = alert.getTimeLeft();
            // On the event thread this loop must handle the events itself, or the key that would
            // close the dialog would wait behind it forever. Any other thread waits on the dialog
            // until close's notifyAll or the timeout.
            if (Thread.currentThread() == thread) {
                Object event = next(wait);
                if (event != null) {
                    handle(event);
                }
            } else {
                synchronized (alert) {
                    try {
                        alert.wait(wait);
                    } catch (InterruptedException e) {
                    }
                }
            }
            // A wait that times out does not close the dialog by itself, so the deadline is
            // checked after every wake.
            alert.closeIfExpired();
        }
        dialog = below;
        repaint();
        return alert.getAnswer();
    }
}
