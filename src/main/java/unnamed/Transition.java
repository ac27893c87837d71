package unnamed;

/**
 * A screen transition as the theme describes it (see Transitions): its kind, its slide direction
 * (0 horizontal, 1 vertical), whether it slides forward, its time in milliseconds and, for a
 * transition drawn from an image, that image. The toolkit shows screens without animating them,
 * so ScrollRenderer only keeps its transitions and hands them out.
 */
public final class Transition {

    /**
     * The kinds of transition, one for each maker in Transitions.
     */
    static final int SLIDE = 1;

    static final int FAST_SLIDE = 2;

    static final int FADE = 3;

    static final int SLIDE_FADE = 4;

    static final int PULSE = 5;

    static final int IMAGE = 6;

    private final int kind;

    private final int direction;

    private final boolean forward;

    /**
     * Milliseconds; 0 for pulse and image, which carry no speed.
     */
    private final int speed;

    private final Image image;

    /**
     * Package-private, so other packages get transitions only through Transitions.
     */
    Transition(int kind, int direction, boolean forward, int speed, Image image) {
        this.kind = kind;
        this.direction = direction;
        this.forward = forward;
        this.speed = speed;
        this.image = image;
    }
}
