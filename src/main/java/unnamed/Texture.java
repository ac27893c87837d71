package unnamed;

/**
 * A motion: a value that goes from a start value to an end value, in a straight line (type 1) or
 * easing in and out (type 2). It holds the start value until its delay has passed and reaches the
 * end value at its duration, both counted from the motion's time 0. Its time is moved on by
 * advance (an animation's own clock) or, once start is called, read from the system clock.
 */
public final class Texture {

    /**
     * The two kinds of motion; any other type value moves in a straight line, as getValue only
     * tests for EASED.
     */
    private static final int LINEAR = 1;

    private static final int EASED = 2;

    private final int type;

    private final int from;

    private final int to;

    /**
     * The time at which the end value is reached, the delay included.
     */
    private final long duration;

    private long delay;

    private long elapsed;

    /**
     * The clock time start was called at, -1 while the motion is moved by advance.
     */
    private long startTime = -1;

    private Texture(int type, int from, int to, long duration) {
        this.type = type;
        this.from = from;
        this.to = to;
        this.duration = duration;
    }

    /**
     * A straight-line motion from one value to the other that ends at the given time.
     */
    public static Texture createLinear(int from, int to, int duration) {
        return new Texture(LINEAR, from, to, duration);
    }

    /**
     * A motion that starts slowly, is fastest half way and slows down into the end value.
     */
    public static Texture createEased(int from, int to, int duration) {
        return new Texture(EASED, from, to, duration);
    }

    /**
     * A straight-line motion between two values over the given milliseconds, as createLinear.
     */
    public static Texture between(int from, int to, int duration) {
        return createLinear(from, to, duration);
    }

    /**
     * The start value is held until this time.
     */
    public final void setDelay(long delay) {
        this.delay = delay;
    }

    /**
     * Moves the motion's time on by the given milliseconds.
     */
    public final void advance(int millis) {
        // Has no effect once start has been called, because getElapsed then reads the system clock
        // instead.
        elapsed += millis;
    }

    /**
     * From now on the motion's time is the time passed on the system clock since this call.
     */
    public final void start() {
        startTime = System.currentTimeMillis();
    }

    /**
     * The motion's time in milliseconds.
     */
    public final long getElapsed() {
        // A negative startTime means start was never called, so the time comes from advance.
        return startTime < 0 ? elapsed : System.currentTimeMillis() - startTime;
    }

    /**
     * True once the motion's time has reached its duration.
     */
    public final boolean isReady() {
        return getElapsed() >= duration;
    }

    /**
     * The value at the motion's current time.
     */
    public final int getValue() {
        long time = getElapsed();
        // This check comes before the delay check, so a delay at or past the duration gives the
        // end value once that time is reached. It also means span below is always above 0.
        if (time >= duration) {
            return to;
        }
        if (time <= delay) {
            return from;
        }
        // Linear example: 0 to 100 with delay 200 and duration 1200. At time 700, span is 1000 and
        // passed is 500, so the value is 50.
        long span = duration - delay;
        long passed = time - delay;
        // Because distance is long, the products below are worked out in long arithmetic.
        long distance = to - from;
        if (type == EASED) {
            // The first half follows 2p^2, the second 1 - 2(1 - p)^2, for p the part of the span
            // passed; both meet at half the distance.
            if (2 * passed < span) {
                // Eased example: 0 to 100 over a span of 1000. At 250 passed this is
                // 100*2*250*250/1000000, which is 12 after the fraction is cut.
                return (int) (from + distance * 2 * passed * passed / (span * span));
            }
            long left = span - passed;
            // The second half mirrors the first: at 750 passed, 250 is left, so the value is 100 -
            // 12 = 88.
            return (int) (to - distance * 2 * left * left / (span * span));
        }
        return (int) (from + distance * passed / span);
    }
}
