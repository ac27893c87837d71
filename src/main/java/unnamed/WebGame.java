package unnamed;

/**
 * A Game for HTML pages.
 */
public final class WebGame extends Game {

    private final GameOptions options;

    public WebGame(GameOptions options) {
        this.options = options;
    }

    void build(String content) {
    }
}
