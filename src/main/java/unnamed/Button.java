package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Tracks press state in an int: 0 is focused or idle after a press, 1 is pressed, 2 is the initial
 * and unfocused value.
 */
public class Button extends Widget {
    private EventDispatcher dispatcher = new EventDispatcher();
    private int state = 2;
    private Image pressedImage;
    private Image normalImage;
    private Image hoverImage;
    private Item item;

    /**
     * Returns the current button image
     * @return current button image
     */
    public final Image getCurrentImage() {
        // The default image is the fallback whenever a state image is missing, and is what state 2
        // shows.
        Image currentImage = getDefaultImage();
        // A disabled button shows the hover image ahead of any state image, but only when one is
        // set.
        if (!isEnabled() && hoverImage != null) {
            return hoverImage;
        }
        switch (state) {
            case 0:
                // State 0 shows the normal image only while this button holds focus; otherwise the
                // default image stays.
                if (Display.getInstance().isFocused(this)) {
                    currentImage = normalImage;
                    if (currentImage == null) {
                        currentImage = getDefaultImage();
                    }
                }
                break;
            case 1:
                currentImage = pressedImage;
                if (currentImage == null) {
                    currentImage = getDefaultImage();
                }
                break;
            default:
                break;
        }
        return currentImage;
    }

    /**
     * Returns the item of this button
     * @return the item of this button
     */
    public final Item getItem() {
        return item;
    }

    /**
     * Rebinds the button to a new item, moving the listener registration from the old item to the
     * new one.
     */
    public final void setItem(Item newItem) {
        if (item != null) {
            removeListener(item);
        }
        item = newItem;
        // newItem must not be null: its label, image and alignment are read before the listener is
        // added.
        this.setLabel(item.getLabel());
        this.setImage(item.getImage());
        this.setAlignment(item.getAlignment());
        // Clears all state images, so after this call only the default image set from the item is
        // drawn.
        this.initImages();

        addListener(item);
    }

    // clears the state images and refreshes the widget after each change
    private void initImages() {
        // Each image is cleared with its own dirty, update and repaint round, so three refreshes
        // run per call.
        normalImage = null;
        setDirty(true);
        updateStates();
        repaint();
        hoverImage = null;
        setDirty(true);
        updateStates();
        repaint();
        pressedImage = null;
        setDirty(true);
        updateStates();
        repaint();
    }

    public Button() {
        this("");
    }

    public Button(String text) {
        this(text, null);
    }

    public Button(String text, Image image) {
        super(text);

        setName("Button");
        setFocusable(true);
        setImage(image);

        // Both pressed and normal images start as the constructor image, which may be null.
        pressedImage = image;
        normalImage = image;
    }

    /**
     * Creates a button from an item
     * @param item info for this button
     */
    public Button(Item item) {
        this(item.getLabel(), item.getImage());
        // The item is registered as a listener before any state images are cleared.
        addListener(item);
        this.item = item;
        setAlignment (item.getAlignment());

        // Clears the pressed and normal images that the chained constructor set from the item
        // image.
        initImages();
    }

    /**
     * Creates this widget with an image
     * @param image the images displayed by this Button */
    public Button(Image image) {
        this("", image);
    }

    /**
     * {@inheritDoc}
     */
    protected View createView() {
        return Platform.getInstance().getRenderer().createView(this);
    }

    /**
     * Adds a Listener to this button
     * @param listener the listener to add
     */
    public final void addListener(Listener listener) {
        dispatcher.add(listener);
    }

    /**
     * Returns the normal image of this button
     * @return the normal image of this button
     */
    public final Image getNormalImage() {
        return normalImage;
    }

    /**
     * Returns the pressed image of this button
     * @return the pressed image of this button
     */
    public final Image getPressedImage() {
        return pressedImage;
    }

    /**
     * Returns true if this button is toggle
     * @return true if this button is toggle
     */
    public boolean isToggle() {
        return false;
    }

    public boolean canTrigger() {
        throw new RuntimeException();
    }

    /**
     * Removes a Listener from this button
     * @param listener the listener to be removed
     */
    public final void removeListener(Listener listener) {
        dispatcher.remove(listener);
    }

    /**
     * Checks if this button has visible content, or needs to be redrawn
     * @return true if this button has contents to be redrawn
     */
    public final boolean hasVisibleContent() {
        // Starts from the widget's own answer; state images can only turn it to true, never back
        // to false.
        boolean result = super.hasVisibleContent();
        // Mirrors getCurrentImage: a disabled button with a hover image looks only at that image.
        if (!isEnabled() && hoverImage != null) {
            if (hoverImage.isReady() && hoverImage.hasContent()) {
                result = true;
            }
        } else {
            switch (state) {
                case 0:
                    if (normalImage != null && normalImage.isReady() && normalImage.hasContent()) {
                        result = true;
                    }
                    break;
                case 1:
                    if (pressedImage != null && pressedImage.isReady() && pressedImage.hasContent()) {
                        result = true;
                    }
                    break;
            }
        }
        return result;
    }

    /**
     * Moves the button to pressed state
     */
    public final void setPressed() {
        state = 1;
        repaint();
    }

    protected final LayoutInfo getLayoutInfo() {
        return getLayout().getInfo();
    }

    /**
     * The button this one sits in, such as a box around a link of a page; null when it sits in
     * none. Drawing such boxes is the renderer's (a page's renderer is not rebuilt).
     */
    Button container;

    private boolean selected;

    private boolean decorated = true;

    final Button getContainer() {
        return container;
    }

    /**
     * Marks the button as selected, such as every part of a link whose one part has focus, and
     * draws it again.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        repaint();
    }

    /**
     * An undecorated button, such as a link in a page, is drawn as plain text, without a
     * button's frame.
     */
    public final void setDecorated(boolean decorated) {
        this.decorated = decorated;
    }

    final void updateStates() {
        super.updateStates();
        // Any state image that has finished loading moves form focus to this button, if it is on a
        // form.
        if ((pressedImage != null && pressedImage.isReady())
                || (normalImage != null && normalImage.isReady())
                || (hoverImage != null && hoverImage.isReady())) {
            Form form = getForm();
            if (form != null) {
                form.setFocus(this);
            }
        }
    }

    final void onPointerUp() {
        super.onPointerUp();
        // A release leaves the pressed state untouched and otherwise marks the button as state 0.
        if (state != 1) {
            state = 0;
        }
    }

    final void onPointerDown() {
        super.onPointerDown();
        state = 2;
    }

    final boolean isPressed() {
        return state == 1;
    }

    public void fire(int pointerX, int pointerY) {
        // State is reset to 0 before listeners run, so a listener sees the button as no longer
        // pressed.
        state = 0;
        super.beginPress();
        if (item != null) {
            // With an item, the hit is offered to listeners first; the form gets it only if none
            // consumed it.
            CellHit hit = new CellHit(item, this, pointerX, pointerY);
            dispatcher.dispatch(hit);
            if (!hit.isConsumed()) {
                Form form = getForm();
                if (form != null) {
                    form.onItemHit(item, hit);
                }
            }
        } else {
            // Without an item, the hit is built from the button alone and no form fallback
            // happens.
            dispatcher.dispatch(new CellHit(this, pointerX, pointerY));
        }

        Display display = Display.getInstance();
        if (display.hasPointerEvents()) {
            display.recordEvent("press");
        }

        repaint();
    }

    public final void onKeyPress(int keyCode) {
        // Only the fire action presses the button; key release with the same action fires it.
        if (Display.getInstance().getKeyAction(keyCode) == Canvas.FIRE) {
            setPressed();
        }
    }

    public final void onKeyRelease(int keyCode) {
        if (Display.getInstance().getKeyAction(keyCode) == Canvas.FIRE) {
            // Key-driven fires pass -1, -1 since no pointer position exists.
            fire(-1, -1);
        }
    }

    public final void onKeyHold(int keyCode) {
    }

    protected final boolean isFocusable() {
        return true;
    }

    protected final void onSelect() {
        // Selection presses and fires in one step, so the pressed state is visible only until fire
        // resets it.
        setPressed();
        fire(-1, -1);
    }

    public final void onPointerPressed(final int x, final int y) {
        Display display = Display.getInstance();
        // A press on the focused button moves it to state 0, repainting only when that changes the
        // state; an unfocused button goes to state 2.
        if (display.isFocused(this)) {
            if (state != 0) {
                state = 0;
                repaint();
            }
        } else {
            state = 2;
            repaint();
        }
        super.onPointerPressed(x, y);
    }

    public final void onPointerDragged(int x, int y) {
        // A drag fires only while the button is in state 1, that is after a key press set it.
        if (state == 1) {
            fire(x, y);
        }
    }

    protected final void refreshState() {
        Display display = Display.getInstance();
        if (display.isFocused(this)) {
            state = 0;
        } else {
            state = 2;
        }
        repaint();
    }

    /**
     * A release on the button fires it, as a tap.
     */
    public final void onPointerReleased(int x, int y) {
        release();
        setHover(false);

        fire(x, y);
    }

    public final void onDragStart(int[] x, int[] y) {
        clearPress();
    }

    public final void onDragEnd(int[] x, int[] y) {
        clearPress();
    }

    public void render(Graphics g) {
        Platform.getInstance().getRenderer().draw(g, this);
    }

    /**
     * Alpha is applied both to the widget and to its appearance so the two stay equal.
     */
    public final void setAlpha(int value) {
        super.setAlpha(value);
        Appearance appearance = getAppearance();
        appearance.setAlpha(value);
    }
}
