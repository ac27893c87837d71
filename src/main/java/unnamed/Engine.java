package unnamed;

/**
 * The way back to an earlier form: made with that form just before the form's show, close or
 * redraw brings it back on screen.
 */
public final class Engine {

    private final Form form;

    public Engine(Form form) {
        this.form = form;
    }
}
