package unnamed;

/**
 * Fills a form's area with the theme's background colour.
 */
public final class Background {

    final void paint(Graphics g, int x, int y, int width, int height) {
        // The colour is looked up on every paint rather than being kept.
        g.setColor(Platform.getInstance().getColor("bgColor", 0xffffff));
        g.fillRect(x, y, width, height);
    }
}
