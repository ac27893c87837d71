package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * A sprite's motions: their types, delays and the time steps that move them.
 */
public class SpriteTest {

    @Test
    public void motionStartsAfterItsDelayAndTakesItsDuration() {
        Sprite sprite = Sprite.createFromImage(null, 0, 0);
        // Worked numbers: 0 through the first 100 ms, then 0 to 40 evenly over 200 ms, so 20 at
        // 200 and 40 at 300.
        sprite.setMotionX(1, 100, 200, 0, 40);
        sprite.updateMotion(100);
        assertEquals(0, sprite.motionX.getValue());
        sprite.updateMotion(100);
        assertEquals(20, sprite.motionX.getValue());
        sprite.updateMotion(100);
        assertEquals(40, sprite.motionX.getValue());
    }

    @Test
    public void gridCutsOnlyWholeFrames() throws Exception {
        // Images need the emulator.
        App.start(new String[0]);
        // Two columns and two whole rows of 10 x 10 frames; the last 5 rows are no frame.
        Sprite sprite = Sprite.createFromImage(Image.createImage(20, 25, 0), 0, 0);
        sprite.setGrid(10, 10, 100);
        Image first = sprite.getFrame();
        // At 100 ms a frame, the fifth step is the first of the four frames again.
        sprite.updateMotion(400);
        assertSame(first, sprite.getFrame());
    }

    @Test
    public void unknownMotionTypeIsRefused() {
        Sprite sprite = Sprite.createFromImage(null, 0, 0);
        try {
            // Types 1 and 2 are used in this class; 3 is refused, with the type in the message.
            sprite.setMotionC(3, 0, 100, 0, 10);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Motion type: 3", e.getMessage());
        }
    }

    @Test
    public void spriteFromImageStaysWhereItWasPutAndOptionalMotionsMoveWhenSet() {
        Sprite sprite = Sprite.createFromImage(null, 7, 9);
        sprite.setMotionE(2, 0, 100, 0, 100);
        // 50 ms into the 100 ms E motion, E is 50, while X and Y keep the position given at
        // creation.
        sprite.updateMotion(50);
        assertEquals(7, sprite.motionX.getValue());
        assertEquals(9, sprite.motionY.getValue());
        assertEquals(50, sprite.motionE.getValue());
    }
}
