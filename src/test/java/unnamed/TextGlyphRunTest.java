package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A glyph font's text from an offset into the characters: measured and drawn from there.
 */
public class TextGlyphRunTest {

    @Test
    public void textFromAnOffsetIsMeasuredAndDrawnFromThere() throws Exception {
        // Images need the emulator.
        App.start(new String[0]);
        // 'a' is three clear pixels, 'b' five solid ones (the red channel is the glyph's alpha).
        int[] glyphs = { 0, 0, 0, 0xff0000, 0xff0000, 0xff0000, 0xff0000, 0xff0000 };
        TextGlyphRun font = new TextGlyphRun(Image.createRGBImage(glyphs, 8, 1), new int[] { 0, 3 }, new int[] { 3, 5 }, "ab");
        // Offset 1 and length 1 select only 'b': 5 pixels wide, not 3 + 5 = 8.
        assertEquals(5, font.measureString("ab", 1, 1));
        Image canvas = Image.createImage(5, 1, 0xffffff);
        Graphics g = canvas.getGraphics();
        g.setColor(0x000000);
        // Drawn at x 0 from offset 1, so 'b' begins at pixel 0 rather than after a's 3 pixels.
        font.drawText(g, "ab".toCharArray(), 1, 1, 0, 0);
        // 'b' is drawn, in black.
        assertEquals(0xff000000, canvas.getPixels()[0]);
    }
}
