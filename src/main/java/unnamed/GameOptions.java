package unnamed;

/**
 * Options of a WebGame: whether the images and stylesheets a page uses are fetched as well.
 */
public final class GameOptions {

    /**
     * This stays false until setEnabled(true), so nothing beyond the page is fetched by default.
     */
    private boolean enabled;

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    final boolean isEnabled() {
        return enabled;
    }
}
