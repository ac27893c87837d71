/*
 * Holds child parts in the order added, passes its form on to them and lets its GridSpec place
 * them. Focus collection flattens the children into the form's list.
 */
package unnamed;

import java.util.Vector;

/**
 * A part that holds other parts and places them with its GridSpec.
 */
public final class LayoutPanel extends Owner {

    private Vector parts = new Vector();

    private GridSpec layout = new GridSpec(1, 1);

    public final void setLayout(GridSpec layout) {
        this.layout = layout;
    }

    public final void add(Owner part) {
        parts.addElement(part);
        // The child gets the panel's current form, which may not be set yet; setForm passes it on
        // again later.
        part.setForm(getForm());
    }

    void setForm(Form form) {
        super.setForm(form);
        for (int i = 0; i < parts.size(); i++) {
            ((Owner) parts.elementAt(i)).setForm(form);
        }
    }

    void collectFocusable(Vector into) {
        for (int i = 0; i < parts.size(); i++) {
            ((Owner) parts.elementAt(i)).collectFocusable(into);
        }
    }

    void layout(int x, int y, int width) {
        setX(x);
        setY(y);
        setWidth(width);
        // arrange places the parts and returns the height they fill, which becomes the panel's
        // height.
        setHeight(layout.arrange(parts, x, y, width));
    }

    public final int getPreferredHeight() {
        // Runs the same arrangement with the current bounds, so it matches the height layout sets.
        return layout.arrange(parts, getX(), getY(), getWidth());
    }

    public final void paint(Graphics g) {
        for (int i = 0; i < parts.size(); i++) {
            ((Owner) parts.elementAt(i)).paint(g);
        }
    }
}
