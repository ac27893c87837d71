/*
 * Checks Texture, a value that runs from a start to an end over a duration. The tests drive time
 * by hand with advance or let the clock drive it after start, and check getValue, isReady and
 * getElapsed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Motions: a value over time, moved by advance or by the clock after start.
 */
public class TextureTest {

    @Test
    public void linearMotionHoldsItsStartUntilTheDelayThenMovesEvenly() {
        Texture motion = Texture.createLinear(0, 100, 300);
        motion.setDelay(100);
        motion.advance(100);
        // Within the 100 ms delay the value holds its start of 0.
        assertEquals(0, motion.getValue());
        motion.advance(100);
        assertEquals(50, motion.getValue());
        assertFalse(motion.isReady());
        motion.advance(150);
        assertEquals(100, motion.getValue());
        assertTrue(motion.isReady());
        // getElapsed reports all 350 ms advanced, more than the motion needs.
        assertEquals(350, motion.getElapsed());
    }

    @Test
    public void linearMotionCanRunDownward() {
        Texture motion = Texture.createLinear(100, 0, 100);
        motion.advance(25);
        // 25 of 100 ms down from 100 to 0 gives 75.
        assertEquals(75, motion.getValue());
    }

    @Test
    public void easedMotionStartsSlowlyAndIsHalfWayInTheMiddle() {
        // The eased values, 12 at a quarter and 88 at three quarters, add up to 100 and are 50 in
        // the middle.
        Texture motion = Texture.createEased(0, 100, 100);
        motion.advance(25);
        assertEquals(12, motion.getValue());
        motion.advance(25);
        assertEquals(50, motion.getValue());
        motion.advance(25);
        assertEquals(88, motion.getValue());
    }

    @Test
    public void startedMotionFollowsTheClock() throws Exception {
        Texture motion = Texture.between(0, 100, 50);
        motion.start();
        assertFalse(motion.isReady());
        // 80 ms is past the 50 ms duration, so the clock alone has carried the value to its end of
        // 100.
        Thread.sleep(80);
        assertTrue(motion.isReady());
        assertEquals(100, motion.getValue());
    }
}
