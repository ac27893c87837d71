package unnamed;

import java.util.Vector;

/**
 * Base of everything placed on a form: bounds, name, spacing, focus and the key and pointer
 * hooks the form hands on to the focused part.
 */
public abstract class Owner {

    private int x;

    private int y;

    private int width;

    private int height;

    private String name;

    private Layout layout = new Layout();

    private boolean focusable;

    private boolean visible = true;

    Form form;

    public final int getX() {
        return x;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final int getY() {
        return y;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final Layout getLayout() {
        return layout;
    }

    public final Form getForm() {
        return form;
    }

    /**
     * Sets the form this part is shown on; a container hands it on to its children.
     */
    void setForm(Form form) {
        this.form = form;
    }

    public final void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    protected boolean isFocusable() {
        return focusable;
    }

    /**
     * Whether the part is to be shown on its own; parts start visible.
     */
    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Adds this part, or the parts inside it, that can take focus, in the order they are shown.
     */
    void collectFocusable(Vector into) {
        if (isFocusable()) {
            into.addElement(this);
        }
    }

    /**
     * Places this part and gives it its height for the given width.
     */
    void layout(int x, int y, int width) {
        setX(x);
        setY(y);
        setWidth(width);
        setHeight(getPreferredHeight());
    }

    /**
     * The top and height of the area that must be on screen while this part has focus.
     */
    int getFocusY() {
        return getY();
    }

    int getFocusHeight() {
        return getHeight();
    }

    /**
     * Moves inside this part by one step up (-1) or down (1); false when the part has no such
     * step, so the focus moves on to the next part instead.
     */
    boolean scroll(int direction) {
        return false;
    }

    public abstract int getPreferredHeight();

    public abstract void paint(Graphics g);

    public final void repaint() {
        Display.getInstance().repaint();
    }

    /**
     * Called when the part has focus and the user selects it.
     */
    protected void onSelect() {
    }

    public void onKeyPress(int keyCode) {
    }

    public void onKeyRelease(int keyCode) {
    }

    public void onPointerPressed(int x, int y) {
        if (isFocusable() && form != null) {
            form.setFocus(this);
        }
    }

    public void onPointerReleased(int x, int y) {
    }

    public void onPointerDragged(int x, int y) {
    }
}
