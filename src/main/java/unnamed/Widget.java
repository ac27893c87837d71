package unnamed;

import javax.microedition.lcdui.Font;

/**
 * A label: one line of text with an optional image. Buttons and fields build on it.
 */
public class Widget extends Owner {

    /**
     * A single font is shared by all widgets for measuring text.
     */
    private static final Font FONT = Font.getDefaultFont();

    /**
     * Whether text too long for its widget may scroll by (the theme's ticker speed turns it off);
     * the renderer draws text standing still.
     */
    private static boolean tickerEnabled = true;

    /**
     * The vertical alignment of text in text parts, as the theme sets it; 0, the default, is the
     * renderer's own: centred.
     */
    private static int textVAlign;

    private String text;

    private Image image;

    private int alignment;

    private boolean enabled = true;

    private boolean hover;

    private boolean dirty;

    private int alpha = 255;

    private Appearance appearance = new Appearance();

    public Widget() {
        // Starts with empty text, never null, since hasVisibleContent and getTextWidth read the
        // text.
        this("");
    }

    public Widget(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        // Of the setters here, only text changes repaint at once; image, alignment and alpha wait
        // for the next paint.
        repaint();
    }

    /**
     * Same as setText; this is the name buttons and fields call.
     */
    public final void setLabel(String text) {
        setText(text);
    }

    public final void setImage(Image image) {
        this.image = image;
    }

    public final Image getDefaultImage() {
        return image;
    }

    public final void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setHover(boolean hover) {
        this.hover = hover;
    }

    public final void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * A dirty widget is drawn again.
     */
    void updateStates() {
        if (dirty) {
            repaint();
        }
        // The flag is cleared whether or not it was set, so one repaint follows each
        // setDirty(true).
        dirty = false;
    }

    public boolean hasVisibleContent() {
        // Empty text with no image, or with an image without content, counts as nothing to show.
        return text.length() > 0 || (image != null && image.hasContent());
    }

    /**
     * Starts a press: the pointer no longer hovers over the widget.
     */
    void beginPress() {
        hover = false;
    }

    public final void release() {
        repaint();
    }

    public final void clearPress() {
        hover = false;
        repaint();
    }

    void onPointerUp() {
    }

    void onPointerDown() {
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getAlpha() {
        return alpha;
    }

    /**
     * Static, so the setting applies to every widget at once.
     */
    public static void setTickerEnabled(boolean enabled) {
        tickerEnabled = enabled;
    }

    public static void setTextVAlign(int align) {
        textVAlign = align;
    }

    public static int getDefaultTextVAlign() {
        return textVAlign;
    }

    public final Appearance getAppearance() {
        return appearance;
    }

    public final void setPadding(int padding) {
        getLayout().setPadding(padding);
    }

    /**
     * The size this widget wants, as the platform's renderer measures it.
     */
    protected View createView() {
        // A new view is made on every call, so each preferred size is measured afresh.
        return Platform.getInstance().getRenderer().createView(this);
    }

    public final int getPreferredWidth() {
        return createView().getWidth();
    }

    /**
     * An explicitly set height is kept when it is larger than the content needs.
     */
    public int getPreferredHeight() {
        // Example: content needs 20. A set height of 30 gives 30; a set height of 10 gives 20.
        return Math.max(createView().getHeight(), getHeight());
    }

    /**
     * Gives the widget the size it is laid out to.
     */
    public void layout(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public final int getTextWidth() {
        // Measured with the shared default font, not with the renderer's view.
        return FONT.stringWidth(getText());
    }

    public final int getTextHeight() {
        return FONT.getHeight();
    }

    public final void paint(Graphics g) {
        // paint is final, so subclasses change drawing through render.
        render(g);
    }

    public void render(Graphics g) {
        Platform.getInstance().getRenderer().draw(g, this);
    }
}
