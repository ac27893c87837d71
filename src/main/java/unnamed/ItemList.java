/*
 * Holds a Vector of rows and a selected index that is -1 only when the list is empty. scroll moves
 * the selection within bounds; at an edge it returns false so the form moves focus on.
 * onKeyRelease turns the FIRE action into a CellHit sent to every added listener. paint draws the
 * rows with colours from the Platform theme.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

/**
 * A list of rows, one object each shown by its toString, with one selected row. Up and down move
 * the selection; selecting hands the row to the listeners as a hit with the row's index.
 */
public class ItemList extends Owner {

    /**
     * Row height is this font's height plus 4: 2 pixels above the text (drawString at y + 2) and 2
     * below.
     */
    static final Font FONT = Font.getDefaultFont();

    private Vector items;

    private int selected;

    private EventDispatcher listeners = new EventDispatcher();

    public ItemList(Vector items) {
        setFocusable(true);
        setItems(items);
    }

    /**
     * Replaces the rows; the selection goes back to the first row.
     */
    public final void setItems(Vector items) {
        this.items = items;
        // -1 marks an empty list, so getSelectedItem gives null and onKeyRelease sends nothing.
        selected = items.size() > 0 ? 0 : -1;
        repaint();
    }

    final Vector getItems() {
        return items;
    }

    public final Object getSelectedItem() {
        return selected >= 0 ? items.elementAt(selected) : null;
    }

    public final int getSelectedIndex() {
        return selected;
    }

    final void setSelectedIndex(int index) {
        selected = index;
        repaint();
    }

    public final void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * The text of a row.
     */
    String getRowText(int index) {
        return items.elementAt(index).toString();
    }

    static int getRowHeight() {
        return FONT.getHeight() + 4;
    }

    boolean scroll(int direction) {
        // Example: with row 0 selected, direction -1 gives -1 and returns false; in an empty list,
        // -1 + 1 gives 0, which is not below size 0, so also false.
        int index = selected + direction;
        if (index < 0 || index >= items.size()) {
            return false;
        }
        setSelectedIndex(index);
        return true;
    }

    public void onKeyRelease(int keyCode) {
        if (selected >= 0 && Display.getInstance().getKeyAction(keyCode) == Canvas.FIRE) {
            listeners.dispatch(new CellHit(getSelectedItem(), selected));
        }
    }

    int getFocusY() {
        // Clamped to 0 so an empty list still reports its top row as the focus area.
        return getY() + Math.max(0, selected) * getRowHeight();
    }

    int getFocusHeight() {
        return getRowHeight();
    }

    public int getPreferredHeight() {
        // At least one row high, so an empty list still takes space on the form.
        return Math.max(1, items.size()) * getRowHeight();
    }

    public void paint(Graphics g) {
        Platform platform = Platform.getInstance();
        boolean focused = Display.getInstance().isFocused(this);
        for (int i = 0; i < items.size(); i++) {
            int y = getY() + i * getRowHeight();
            // The highlight is drawn only while the list has focus; unfocused, the selected row
            // looks like the others.
            if (i == selected && focused) {
                g.setColor(platform.getColor("selBgColor", 0x3366cc));
                g.fillRect(getX(), y, getWidth(), getRowHeight());
            }
            g.setColor(i == selected && focused ? platform.getColor("selFgColor", 0xffffff) : platform.getColor("fgColor", 0x000000));
            g.drawString(getRowText(i), getX() + 4, y + 2);
        }
    }
}
