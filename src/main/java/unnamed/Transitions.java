package unnamed;

/**
 * Makes the screen transitions the theme names: slide, fast slide, fade, slide with fade, pulse,
 * and one drawn from an image.
 */
public final class Transitions {

    /**
     * Holds static makers only.
     */
    private Transitions() {
    }

    /**
     * A slide along the direction (0 horizontal, 1 vertical), forward or back.
     */
    public static Transition slide(int direction, boolean forward, int speed) {
        return new Transition(Transition.SLIDE, direction, forward, speed, null);
    }

    /**
     * Takes the same arguments as slide and differs from it only in kind.
     */
    public static Transition fastSlide(int direction, boolean forward, int speed) {
        return new Transition(Transition.FAST_SLIDE, direction, forward, speed, null);
    }

    /**
     * A fade has no direction, so it is given 0 and forward.
     */
    public static Transition fade(int speed) {
        return new Transition(Transition.FADE, 0, true, speed, null);
    }

    /**
     * A slide while the screens fade into each other; no direction is given, so it is 0.
     */
    public static Transition slideFade(boolean forward, int speed) {
        return new Transition(Transition.SLIDE_FADE, 0, forward, speed, null);
    }

    /**
     * A pulse and an image transition keep their own timing, so they carry no speed.
     */
    public static Transition pulse() {
        return new Transition(Transition.PULSE, 0, true, 0, null);
    }

    /**
     * The image is kept as given, with direction 0, forward and speed 0.
     */
    public static Transition fromImage(Image image) {
        return new Transition(Transition.IMAGE, 0, true, 0, image);
    }
}
