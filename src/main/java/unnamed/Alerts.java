package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * A modal dialog over the current form: a title, a text and up to two buttons, OK on the left
 * soft key (or select) and cancel on the right one. A timed dialog has no buttons and closes by
 * itself, or on any key. Each show returns only once the dialog is closed.
 */
public final class Alerts {

    /**
     * Where the theme places dialogs (its dialogPosition), null for no choice; dialogs here are
     * drawn above the soft key bar whatever it says.
     */
    private static String dialogPosition;

    /**
     * The theme's choice to show a dialog's commands as buttons; the buttons here are always on
     * the soft keys.
     */
    private static boolean dialogButtonCommands;

    private final String title;

    private final String text;

    private final String ok;

    private final String cancel;

    /**
     * When a timed dialog closes by itself, 0 for a dialog that waits for a button.
     */
    private final long closeAt;

    private boolean closed;

    private boolean answer;

    private Alerts(String title, String text, String ok, String cancel, long timeout) {
        this.title = title;
        this.text = text;
        // A null button becomes "" so that handle and paint can call length and stringWidth on it.
        // A "" button is drawn as nothing and can never be chosen.
        this.ok = ok == null ? "" : ok;
        this.cancel = cancel == null ? "" : cancel;
        // A timeout of 0 or less leaves closeAt at 0, so the dialog has no time limit.
        this.closeAt = timeout > 0 ? System.currentTimeMillis() + timeout : 0;
    }

    /**
     * Shows the text with the two buttons ("" for none) until one is chosen.
     */
    public static void show(String title, String text, String ok, String cancel) {
        Display.getInstance().showModal(new Alerts(title, text, ok, cancel, 0));
    }

    /**
     * Shows the text without buttons for the given milliseconds; the commands, type and icon are
     * not drawn.
     */
    public static void show(String title, String text, Item[] commands, int type, Image icon, long timeout) {
        Display.getInstance().showModal(new Alerts(title, text, "", "", timeout));
    }

    /**
     * Asks a question; true when the OK button is chosen. The type and icon are not drawn.
     */
    public static boolean confirm(String title, String text, int type, Image icon, String ok, String cancel) {
        return Display.getInstance().showModal(new Alerts(title, text, ok, cancel, 0));
    }

    public static String getDialogPosition() {
        return dialogPosition;
    }

    public static void setDialogPosition(String position) {
        dialogPosition = position;
    }

    public static boolean isDialogButtonCommands() {
        return dialogButtonCommands;
    }

    public static void setDialogButtonCommands(boolean buttonCommands) {
        dialogButtonCommands = buttonCommands;
    }

    final String getTitle() {
        return title;
    }

    final String getText() {
        return text;
    }

    final boolean isClosed() {
        return closed;
    }

    final boolean getAnswer() {
        return answer;
    }

    /**
     * Milliseconds until a timed dialog closes, 0 (no limit) for the others.
     */
    final long getTimeLeft() {
        // The result is at least 1 because showModal passes it to wait, where 0 means no limit. A
        // deadline already passed gives 1 ms, and closeIfExpired then closes the dialog.
        return closeAt == 0 ? 0 : Math.max(1, closeAt - System.currentTimeMillis());
    }

    final void closeIfExpired() {
        if (closeAt != 0 && System.currentTimeMillis() >= closeAt) {
            close(false);
        }
    }

    /**
     * Synchronized so that notifyAll can wake a showModal that waits on this dialog from a thread
     * other than the event thread.
     */
    private synchronized void close(boolean answer) {
        this.answer = answer;
        closed = true;
        notifyAll();
    }

    /**
     * Handles a key press or a tap on the soft key bar; other events are ignored.
     */
    final void handle(int[] event) {
        // A key press (type 0) gives its own code. A pointer press (type 2) on the bottom bar, one
        // row plus 2 pixels tall, gives the soft key for that half of the screen. Every other
        // event gives 0 and is ignored, key releases included.
        int key = event[0] == 0 ? event[1] : event[0] == 2 && event[2] >= Display.getInstance().getHeight() - ItemList.getRowHeight() - 2
                ? (event[1] < Display.getInstance().getWidth() / 2 ? Display.SOFT_LEFT : Display.SOFT_RIGHT) : 0;
        if (key == 0) {
            return;
        }
        // A timed dialog closes with the answer false on any key.
        if (closeAt != 0) {
            close(false);
        } else if ((key == Display.SOFT_LEFT || Display.getInstance().getKeyAction(key) == Canvas.FIRE) && ok.length() > 0) {
            close(true);
        } else if (key == Display.SOFT_RIGHT && cancel.length() > 0) {
            close(false);
        }
    }

    final void paint(Graphics g, int width, int height) {
        Platform platform = Platform.getInstance();
        int line = ItemList.getRowHeight();
        Vector lines = Renderer.wrap(text, width - 20);
        int boxHeight = line * (lines.size() + 1) + 8;
        // The box sits 4 pixels above the soft key bar and is one title row plus one row per
        // wrapped line, plus 8, tall. With rows of 20 and 3 lines, boxHeight is 88 and top is
        // height - 114.
        int top = height - line - 2 - boxHeight - 4;
        g.setColor(platform.getColor("dialogColor", 0xffffee));
        g.fillRect(4, top, width - 8, boxHeight);
        g.setColor(platform.getColor("barColor", 0x333333));
        // drawRect covers width + 1 pixels, so width - 9 ends on the same column as the fill.
        g.drawRect(4, top, width - 9, boxHeight);
        g.fillRect(4, top, width - 8, line);
        g.fillRect(0, height - line - 2, width, line + 2);
        g.setColor(platform.getColor("barFgColor", 0xffffff));
        g.drawString(title, 8, top + 2);
        g.drawString(ok, 3, height - line);
        g.drawString(cancel, width - 3 - g.getFont().stringWidth(cancel), height - line);
        g.setColor(platform.getColor("fgColor", 0x000000));
        for (int i = 0; i < lines.size(); i++) {
            g.drawString((String) lines.elementAt(i), 10, top + line * (i + 1) + 4);
        }
    }
}
