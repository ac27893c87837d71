/*
 * A focusable Widget whose render draws a border inset from its bounds, then up to rows wrapped
 * lines of text (one unless multiLine). When the text is empty it shows the hint instead, in the
 * hint colour. Pressing and releasing FIRE on an editable field passes the field, hint, maxSize
 * and current text to the Display's editor.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * An input field drawn as a box with its text, or its hint while empty. Selecting it opens the
 * phone's text editor.
 */
public class TextField extends Widget {

    private String hint = "";

    boolean multiLine;

    int maxSize = 100;

    int rows = 1;

    boolean editable = true;

    public TextField() {
        setFocusable(true);
    }

    public final void setHint(String hint) {
        this.hint = hint;
    }

    public final String getHint() {
        return hint;
    }

    public final void setMultiLine(boolean multiLine) {
        this.multiLine = multiLine;
    }

    public final void onKeyRelease(int keyCode) {
        if (editable && Display.getInstance().getKeyAction(keyCode) == Canvas.FIRE) {
            Display.getInstance().openEditor(this, hint, maxSize, getText());
        }
    }

    public final int getPreferredHeight() {
        // Example: multiLine with rows 3 and a text height of 12 gives 3 × 12 + 6 = 42. The extra
        // 6 pixels hold the border and the margins render uses.
        return (multiLine ? rows : 1) * getTextHeight() + 6;
    }

    public final void render(Graphics g) {
        Platform platform = Platform.getInstance();
        boolean focused = Display.getInstance().isFocused(this);
        g.setColor(focused ? platform.getColor("selBgColor", 0x3366cc) : platform.getColor("fgColor", 0x000000));
        g.drawRect(getX() + 2, getY() + 1, getWidth() - 5, getHeight() - 3);
        boolean empty = getText().length() == 0;
        g.setColor(empty ? platform.getColor("hintColor", 0x999999) : platform.getColor("fgColor", 0x000000));
        // The width minus 12 leaves 6 pixels on each side, matching the text start at x + 6.
        Vector lines = Renderer.wrap(empty ? hint : getText(), getWidth() - 12);
        // Lines beyond the row limit are wrapped but not drawn.
        for (int i = 0; i < lines.size() && i < (multiLine ? rows : 1); i++) {
            g.drawString((String) lines.elementAt(i), getX() + 6, getY() + 3 + i * getTextHeight());
        }
    }
}
