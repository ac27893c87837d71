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

    /**
     * This is null until setForm is called.
     */
    Form form;

    /**
     * The board this part is a block of, if any.
     */
    private GameBoard board;

    /**
     * The size the part is held at while it grows or shrinks, null when it takes its own size.
     * The form's layout does not read it yet.
     */
    private View view;

    /**
     * Where the part is headed while the blocks of its board are shuffled.
     */
    private int targetX;

    private int targetY;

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
        // A part that is not focusable adds nothing. A container adds its children instead.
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
        // The height comes from getPreferredHeight after the width is set, so the width must be
        // set first.
        setHeight(getPreferredHeight());
    }

    /**
     * The top and height of the area that must be on screen while this part has focus.
     */
    int getFocusY() {
        // By default the whole part must stay on screen; a list narrows this to its selected row.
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
        // No area is passed, so the repaint is not limited to this part's bounds.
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
        // A press on a focusable part that is on a form moves the focus there. With no form, the
        // press is ignored.
        if (isFocusable() && form != null) {
            form.setFocus(this);
        }
    }

    public void onPointerReleased(int x, int y) {
    }

    public void onPointerDragged(int x, int y) {
    }

    /**
     * The part's opacity, 0 to 255; a part is opaque unless it says otherwise.
     */
    public int getAlpha() {
        return 255;
    }

    /**
     * Parts are laid out left to right.
     */
    public final boolean isRightToLeft() {
        return false;
    }

    /**
     * How far the part's content is scrolled across; with getBounds it tells whether content lies
     * beyond an edge. A part here shows all its content unscrolled, so 0.
     */
    public final int getOuterX() {
        return 0;
    }

    /**
     * How far the part's content is scrolled down; 0, as for getOuterX.
     */
    public final int getOuterY() {
        return 0;
    }

    /**
     * The size of the part's whole content: its own size, as a part here shows all of it.
     */
    public final View getBounds() {
        // A new View each call, holding the width and height as they are now.
        return new View(width, height);
    }

    /**
     * The width the part takes by itself, which a resize moves it toward: a widget's preferred
     * width; other parts keep their width.
     */
    public final int getTargetWidth() {
        return this instanceof Widget ? ((Widget) this).getPreferredWidth() : width;
    }

    public final int getTargetHeight() {
        return getPreferredHeight();
    }

    public final void setTargetX(int targetX) {
        this.targetX = targetX;
    }

    public final void setTargetY(int targetY) {
        this.targetY = targetY;
    }

    /**
     * Holds the part at the given size; null lets it take its own size again.
     */
    public final void setView(View view) {
        this.view = view;
    }

    /**
     * Sets width and height at once.
     */
    public final void setSize(View size) {
        width = size.getWidth();
        // Position, view and target are left unchanged.
        height = size.getHeight();
    }

    final void setBoard(GameBoard board) {
        this.board = board;
    }

    /**
     * Whether drawing may keep an image of the part's background for the next paint; parts here
     * always allow it.
     */
    public final boolean useCache() {
        return true;
    }
}
