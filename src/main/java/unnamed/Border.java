package unnamed;

/**
 * A line around a part (Layout.getBorder); scroll bars stay inside it.
 */
public final class Border {

    private final int width;

    public Border(int width) {
        // The width is kept as given; nothing here checks it.
        this.width = width;
    }

    public final int getBorderWidth() {
        return width;
    }
}
