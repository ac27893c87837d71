package unnamed;

/**
 * How a widget is drawn: for now only its opacity, 0 to 255.
 */
public final class Appearance {

    private int alpha = 255;

    /**
     * No range check is made; values outside 0 to 255 are kept as given.
     */
    public final void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public final int getAlpha() {
        return alpha;
    }
}
