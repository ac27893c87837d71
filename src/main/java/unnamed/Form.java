package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

/**
 * A screen: a title bar, the parts laid out by its FormLayout and a soft key bar. The right soft
 * key runs the back command (or the default command when there is none); the left one runs the
 * only other command, or opens a menu of them.
 */
public class Form {

    private static final Font FONT = Font.getDefaultFont();

    /**
     * The theme's choice that a list leaves its focus look off while it is not focused; the
     * lists here draw no separate focus look, so it is only kept.
     */
    private static boolean ignoreListFocus;

    private String title;

    private Vector parts = new Vector();

    private Vector commands = new Vector();

    private Item defaultCommand;

    private Item backCommand;

    private Background background = new Background();

    private FormLayout layout = new FormLayout(2);

    private Owner focused;

    private int scroll;

    /**
     * The highlighted row while the command menu is open, -1 while it is closed.
     */
    private int menuIndex = -1;

    /**
     * The tasks running on this form (see Focusable), in the order they were added.
     */
    private Vector tasks = new Vector();

    public Form(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    /**
     * Adds a part; the constraint (such as "Center") is accepted for a border layout and the part
     * goes under the others.
     */
    public final void add(Object constraint, Owner part) {
        // The constraint is ignored.
        append(part);
    }

    public final void append(Owner part) {
        parts.addElement(part);
        part.setForm(this);
        Vector focusable = getFocusable();
        // Only the first focusable part gets focus; later appends leave it where it is.
        if (focused == null && focusable.size() > 0) {
            focused = (Owner) focusable.elementAt(0);
        }
    }

    final Vector getParts() {
        return parts;
    }

    /**
     * Puts the ready part in the place of the loading part that stood in for it while it
     * loaded; the third argument is not used.
     */
    public final void load(Owner loading, Owner ready, Object unused) {
        // loading must be one of the parts: indexOf gives -1 otherwise, and setElementAt throws
        // ArrayIndexOutOfBoundsException.
        parts.setElementAt(ready, parts.indexOf(loading));
        ready.setForm(this);
        if (focused == loading) {
            focused = ready;
        }
        ready.repaint();
    }

    /**
     * Keeps a task with this form until it is removed. The form does not step its tasks; each
     * is moved on by whoever started it.
     */
    public final void add(Focusable task) {
        tasks.addElement(task);
    }

    public final void remove(Focusable task) {
        tasks.removeElement(task);
    }

    public static void setIgnoreListFocus(boolean ignore) {
        ignoreListFocus = ignore;
    }

    public static boolean isIgnoreListFocus() {
        return ignoreListFocus;
    }

    /**
     * Draws the form onto the graphics at the display's size.
     */
    public final void render(Graphics g) {
        paint(g, Display.getInstance().getWidth(), Display.getInstance().getHeight());
    }

    public final void addCommand(Item command) {
        commands.addElement(command);
    }

    public final void setDefaultCommand(Item command) {
        defaultCommand = command;
    }

    public final void setBackCommand(Item command) {
        backCommand = command;
    }

    public final void setBackground(Background background) {
        this.background = background;
    }

    public final void setLayout(FormLayout layout) {
        this.layout = layout;
    }

    final Owner getFocused() {
        return focused;
    }

    public final void setFocus(Owner part) {
        focused = part;
        Display.getInstance().repaint();
    }

    /**
     * A hit that no listener of the button consumed; the form has no handling of its own.
     */
    final void onItemHit(Item item, CellHit hit) {
    }

    /**
     * Makes this form the one on screen.
     */
    public final void show() {
        Display.getInstance().setForm(this);
    }

    /**
     * Brings this earlier form back on screen, closing what was shown over it.
     */
    public final void close() {
        // Closes any open command menu before the form shows again.
        menuIndex = -1;
        show();
    }

    public final void redraw() {
        show();
    }

    /**
     * Lays the form out again with its current parts and shows it.
     */
    public final void refresh() {
        show();
    }

    /**
     * Empties the text of every field on the form.
     */
    public final void clear() {
        for (int i = 0; i < parts.size(); i++) {
            // Only direct parts are checked, so fields held inside other parts keep their text.
            if (parts.elementAt(i) instanceof TextField) {
                ((TextField) parts.elementAt(i)).setText("");
            }
        }
    }

    private Vector getFocusable() {
        Vector focusable = new Vector();
        for (int i = 0; i < parts.size(); i++) {
            ((Owner) parts.elementAt(i)).collectFocusable(focusable);
        }
        return focusable;
    }

    /**
     * The command on the right soft key.
     */
    private Item getRightCommand() {
        return backCommand != null ? backCommand : defaultCommand;
    }

    /**
     * The commands the left soft key offers: all but the right soft key's.
     */
    private Vector getMenuCommands() {
        Vector menu = new Vector();
        for (int i = 0; i < commands.size(); i++) {
            // Compared by identity, so the right soft key's command is not also listed in the
            // menu.
            if (commands.elementAt(i) != getRightCommand()) {
                menu.addElement(commands.elementAt(i));
            }
        }
        return menu;
    }

    private static void run(Item command) {
        if (command != null) {
            // Each run gets a fresh CellHit for the command.
            command.onCommand(new CellHit(command));
        }
    }

    /**
     * Handles a queued event: {0 or 1, keyCode} for a key press or release, {2, 3 or 4, x, y}
     * for a pointer press, release or drag.
     */
    final void handle(int[] event) {
        int height = Display.getInstance().getHeight();
        if (event[0] >= 2) {
            // A tap on the soft key bar counts as the soft key on that half.
            if (event[2] >= height - getBarHeight()) {
                if (event[0] == 2) {
                    onKeyPress(event[1] < Display.getInstance().getWidth() / 2 ? Display.SOFT_LEFT : Display.SOFT_RIGHT);
                }
                return;
            }
            Vector focusable = getFocusable();
            // Every focusable part that contains the point gets the event, and a tap does not move
            // focus.
            for (int i = 0; i < focusable.size(); i++) {
                Owner part = (Owner) focusable.elementAt(i);
                if (event[1] >= part.getX() && event[1] < part.getX() + part.getWidth() && event[2] >= part.getY() && event[2] < part.getY() + part.getHeight()) {
                    if (event[0] == 2) {
                        part.onPointerPressed(event[1], event[2]);
                    } else if (event[0] == 3) {
                        part.onPointerReleased(event[1], event[2]);
                    } else {
                        part.onPointerDragged(event[1], event[2]);
                    }
                }
            }
        } else if (event[0] == 0) {
            onKeyPress(event[1]);
        } else if (menuIndex == -1 && event[1] != Display.SOFT_LEFT && event[1] != Display.SOFT_RIGHT && focused != null) {
            focused.onKeyRelease(event[1]);
        }
    }

    private void onKeyPress(int keyCode) {
        int action = Display.getInstance().getKeyAction(keyCode);
        Vector menu = getMenuCommands();
        if (menuIndex >= 0) {
            if (action == Canvas.UP || action == Canvas.DOWN) {
                menuIndex = (menuIndex + (action == Canvas.UP ? menu.size() - 1 : 1)) % menu.size();
            } else if (keyCode == Display.SOFT_LEFT || action == Canvas.FIRE) {
                Item chosen = (Item) menu.elementAt(menuIndex);
                // The menu is closed before the command runs, so a command that shows another form
                // or a dialog does not leave it open.
                menuIndex = -1;
                run(chosen);
            } else if (keyCode == Display.SOFT_RIGHT) {
                menuIndex = -1;
            }
        } else if (keyCode == Display.SOFT_LEFT) {
            // A single command runs at once; with no commands the left soft key does nothing.
            if (menu.size() == 1) {
                run((Item) menu.elementAt(0));
            } else if (menu.size() > 1) {
                menuIndex = 0;
            }
        } else if (keyCode == Display.SOFT_RIGHT) {
            run(getRightCommand());
        } else if ((action == Canvas.UP || action == Canvas.DOWN) && (focused == null || !focused.scroll(action == Canvas.UP ? -1 : 1))) {
            Vector focusable = getFocusable();
            // indexOf gives -1 when nothing is focused, so DOWN focuses the first part and UP does
            // nothing.
            int index = focusable.indexOf(focused) + (action == Canvas.UP ? -1 : 1);
            if (index >= 0 && index < focusable.size()) {
                setFocus((Owner) focusable.elementAt(index));
            }
        } else if (focused != null) {
            focused.onKeyPress(keyCode);
        }
    }

    private static int getBarHeight() {
        // Both bars are the font height plus 6 tall.
        return FONT.getHeight() + 6;
    }

    /**
     * Draws the form into the given screen size: parts scrolled so the focused one shows.
     */
    final void paint(Graphics g, int width, int height) {
        int bar = getBarHeight();
        background.paint(g, 0, 0, width, height);
        // Lays out at the top to learn where the focused part is, then again only when scrolled.
        layout.arrange(parts, 0, bar, width);
        if (focused != null) {
            // With a bar of 20 and height 200, a focused part at y 250 and 20 tall gives bottom
            // 250 + 20 - 180 = 90. The second layout then puts it at 160 to 180, just above the
            // bottom bar.
            int top = focused.getFocusY() - bar;
            int bottom = focused.getFocusY() + focused.getFocusHeight() - (height - bar);
            if (top < scroll) {
                // max keeps the scroll from going above the first part.
                scroll = Math.max(0, top);
            } else if (bottom > scroll) {
                scroll = bottom;
            }
        }
        if (scroll != 0) {
            layout.arrange(parts, 0, bar - scroll, width);
        }
        // The clip keeps parts scrolled under the bars from drawing over them.
        g.setClip(0, bar, width, height - 2 * bar);
        for (int i = 0; i < parts.size(); i++) {
            ((Owner) parts.elementAt(i)).paint(g);
        }
        g.setClip(0, 0, width, height);
        Platform platform = Platform.getInstance();
        g.setColor(platform.getColor("barColor", 0x333333));
        g.fillRect(0, 0, width, bar);
        g.fillRect(0, height - bar, width, bar);
        g.setColor(platform.getColor("barFgColor", 0xffffff));
        g.drawString(title, 3, 3);
        Vector menu = getMenuCommands();
        Alerts dialog = Display.getInstance().dialog;
        // With a dialog open, the form's soft key labels and menu are not drawn, because the
        // dialog draws its own bar there.
        if (dialog != null) {
            return;
        }
        String left = menuIndex >= 0 ? "Select" : menu.size() == 1 ? ((Item) menu.elementAt(0)).getLabel() : menu.size() > 1 ? "Options" : "";
        String right = menuIndex >= 0 ? "Cancel" : getRightCommand() != null ? getRightCommand().getLabel() : "";
        g.drawString(left, 3, height - bar + 3);
        g.drawString(right, width - 3 - FONT.stringWidth(right), height - bar + 3);
        if (menuIndex >= 0) {
            int rowHeight = FONT.getHeight() + 4;
            // The menu rows stack upwards from the bottom bar and cover two thirds of the width.
            int top = height - bar - rowHeight * menu.size();
            for (int i = 0; i < menu.size(); i++) {
                g.setColor(i == menuIndex ? platform.getColor("selBgColor", 0x3366cc) : platform.getColor("menuColor", 0xeeeeee));
                g.fillRect(0, top + i * rowHeight, width * 2 / 3, rowHeight);
                g.setColor(i == menuIndex ? platform.getColor("selFgColor", 0xffffff) : platform.getColor("fgColor", 0x000000));
                g.drawString(((Item) menu.elementAt(i)).getLabel(), 4, top + i * rowHeight + 2);
            }
        }
    }
}
