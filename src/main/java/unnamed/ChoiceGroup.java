/*
 * A one-row picker over ItemList: the names are copied into a Vector for the list, and left, right
 * or select step the selection round in a cycle. scroll always refuses, so up and down on the form
 * move the focus to the next part. paint draws the selected row's text between angle brackets,
 * framed in the selection colour while focused.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * A one-line choice among names: left and right (or select) step through them.
 */
public final class ChoiceGroup extends ItemList {

    public ChoiceGroup(String[] names) {
        super(toVector(names));
    }

    private static Vector toVector(String[] names) {
        Vector items = new Vector(names.length);
        for (int i = 0; i < names.length; i++) {
            items.addElement(names[i]);
        }
        return items;
    }

    public final Object getSelectedGroup() {
        return getSelectedItem();
    }

    boolean scroll(int direction) {
        // Returning false tells Form.onKeyPress that nothing scrolled, so the form moves its focus
        // instead.
        return false;
    }

    public final void onKeyPress(int keyCode) {
        int action = Display.getInstance().getKeyAction(keyCode);
        int count = getItems().size();
        if (count > 0 && (action == Canvas.LEFT || action == Canvas.RIGHT || action == Canvas.FIRE)) {
            // Adding count - 1 rather than -1 keeps the sum non-negative before %: with 3 names at
            // index 0, LEFT gives (0 + 2) % 3 = 2, and RIGHT from 2 gives 3 % 3 = 0.
            setSelectedIndex((getSelectedIndex() + (action == Canvas.LEFT ? count - 1 : 1)) % count);
        }
    }

    public final void onKeyRelease(int keyCode) {
    }

    public final int getPreferredHeight() {
        return getRowHeight();
    }

    public final void paint(Graphics g) {
        Platform platform = Platform.getInstance();
        boolean focused = Display.getInstance().isFocused(this);
        g.setColor(focused ? platform.getColor("selBgColor", 0x3366cc) : platform.getColor("fgColor", 0x000000));
        g.drawRect(getX() + 2, getY(), getWidth() - 5, getHeight() - 1);
        g.setColor(platform.getColor("fgColor", 0x000000));
        g.drawString("< " + (getSelectedItem() == null ? "" : getRowText(getSelectedIndex())) + " >", getX() + 6, getY() + 2);
    }
}
