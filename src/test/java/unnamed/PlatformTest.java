/*
 * Feeds a small theme text to the shared Platform instance before each test. It then checks how
 * settings are read from it, how the object register returns what it was given, and how shape
 * orders mixed-direction text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.junit.Before;
import org.junit.Test;

/**
 * The theme settings ScrollRenderer reads, the weak register and the text order.
 */
public class PlatformTest {

    private final Platform platform = Platform.getInstance();

    @Before
    public void loadTheme() throws Exception {
        // One key=value setting per line; bad holds a number with a stray letter.
        String theme = "on=TRUE\none=1\noff=no\nspeed=42\nbad=4x\n";
        platform.setRoot(new ByteArrayInputStream(theme.getBytes("UTF-8")));
    }

    @Test
    public void booleanIsTrueOrOneElseNoAndMissingGivesTheDefault() {
        // TRUE in capitals and 1 both count as true, and no counts as false.
        assertTrue(platform.getBoolean("on", false));
        assertTrue(platform.getBoolean("one", false));
        assertFalse(platform.getBoolean("off", true));
        assertTrue(platform.getBoolean("missing", true));
    }

    @Test
    public void numberThatIsMissingOrBadGivesTheDefault() {
        assertEquals(42, platform.getInt("speed", 7));
        // 4x does not parse as a whole number, so the default 7 is returned.
        assertEquals(7, platform.getInt("bad", 7));
        assertEquals(7, platform.getInt("missing", 7));
    }

    @Test
    public void missingImageSettingGivesNull() {
        assertNull(platform.getImage("missing"));
    }

    @Test
    public void registeredObjectIsFoundByItsKey() {
        int[] pixels = new int[4];
        Object key = platform.register(pixels);
        assertSame(pixels, platform.lookup(key));
        assertNull(platform.lookup(null));
    }

    @Test
    public void rightToLeftRunsAreReversedWithTheSpacesBetweenThem() {
        // The run of Hebrew words, with the space inside it, is reversed as one piece, while the
        // Latin ab before it stays where it is.
        assertEquals("ab \u05d4\u05d3 \u05d2\u05d1\u05d0", platform.shape("ab \u05d0\u05d1\u05d2 \u05d3\u05d4"));
        assertEquals("\u05d1\u05d0 c", platform.shape("\u05d0\u05d1 c"));
    }
}
