package unnamed;

/**
 * The spacing of a widget: padding and margin for the sides top, left, bottom and right
 * (indices 0 to 3).
 */
public final class Layout {

    private int[] padding = new int[4];

    private int[] margin = new int[4];

    private LayoutInfo info = new LayoutInfo();

    public final LayoutInfo getInfo() {
        return info;
    }

    public final void setPadding(int value) {
        for (int i = 0; i < 4; i++) {
            padding[i] = value;
        }
    }

    public final int getPaddingAt(int side) {
        return padding[side];
    }

    public final int getMarginAt(int side) {
        return margin[side];
    }
}
