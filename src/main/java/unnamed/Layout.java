package unnamed;

/**
 * The spacing of a widget: padding and margin for the sides top, left, bottom and right
 * (indices 0 to 3).
 */
public final class Layout {

    /**
     * All sides start at 0. getPaddingAt and getMarginAt read the side as stored, without
     * mirroring.
     */
    private int[] padding = new int[4];

    private int[] margin = new int[4];

    /**
     * One info object per layout; getInfo returns this same object each time.
     */
    private LayoutInfo info = new LayoutInfo();

    /**
     * The opacity the part is drawn with, 0 to 255.
     */
    private int alpha = 255;

    /**
     * The background colour as 0xAARRGGBB; 0, fully transparent, by default.
     */
    private int color;

    private Background background;

    /**
     * The background image, null for none.
     */
    private Image image;

    private Image borderImage;

    private Border border;

    /**
     * How the background is drawn (SpriteRenderer): 0, the default, draws the background and
     * colour. With an image, 1 stretches it over the part, 2 tiles it, 3 tiles it down and 4
     * across, 5 places it by the align code, 20 to 32 place it at a side or tile it along one.
     * Without an image, 6 and 7 draw a vertical and a horizontal gradient and 8 a round one.
     */
    private int kind;

    /**
     * Where kind 5 places the image: -95 top right, -94 bottom right, -93 left middle, -92 right
     * middle, -91 centre.
     */
    private int align;

    /**
     * The gradient's first and last colour (kinds 6 to 8).
     */
    private int srcX;

    private int srcY;

    /**
     * How far the round gradient reaches across and down, as parts of the width and height.
     */
    private float scaleX = 1;

    private float scaleY = 1;

    public final LayoutInfo getInfo() {
        return info;
    }

    public final void setPadding(int value) {
        // Sets the same value for all four sides.
        for (int i = 0; i < 4; i++) {
            padding[i] = value;
        }
    }

    /**
     * The side must be 0 to 3, or the array access throws.
     */
    public final int getPaddingAt(int side) {
        return padding[side];
    }

    public final int getMarginAt(int side) {
        return margin[side];
    }

    /**
     * The margin of a side; right to left, the left (1) and right (3) sides trade places.
     */
    public final int getMargin(boolean rightToLeft, int side) {
        return margin[mirror(rightToLeft, side)];
    }

    /**
     * The padding of a side, mirrored as getMargin.
     */
    public final int getPadding(boolean rightToLeft, int side) {
        return padding[mirror(rightToLeft, side)];
    }

    private static int mirror(boolean rightToLeft, int side) {
        if (rightToLeft && (side == 1 || side == 3)) {
            // 4 - side swaps left and right: 1 gives 3 and 3 gives 1. Top (0) and bottom (2) stay
            // as they are.
            return 4 - side;
        }
        return side;
    }

    public final int getAlpha() {
        return alpha;
    }

    /**
     * The flag tells a change made while drawing (such as a faded scroll bar) from the theme's;
     * the layout keeps the value either way.
     */
    public final void setAlpha(int alpha, boolean whileDrawing) {
        this.alpha = alpha;
    }

    public final int getColor() {
        return color;
    }

    /**
     * The background drawn under the colour, null for none.
     */
    public final Background getBackground() {
        return background;
    }

    public final Image getImage() {
        return image;
    }

    /**
     * The flag tells a change made while drawing (such as a stretched copy of the image) from
     * the theme's; the layout keeps the image either way.
     */
    public final void setImage(Image image, boolean whileDrawing) {
        this.image = image;
    }

    /**
     * The image drawn over the background as the part's border, null for none.
     */
    public final Image getBorderImage() {
        return borderImage;
    }

    /**
     * The line around the part, null for none.
     */
    public final Border getBorder() {
        return border;
    }

    public final int getKind() {
        return kind;
    }

    public final int getAlign() {
        return align;
    }

    public final int getSrcX() {
        return srcX;
    }

    public final int getSrcY() {
        return srcY;
    }

    public final float getScaleX() {
        return scaleX;
    }

    public final float getScaleY() {
        return scaleY;
    }
}
