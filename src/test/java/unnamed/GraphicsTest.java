/*
 * Checks the Graphics wrapper by giving it a Recorder in place of a MIDP Graphics and comparing
 * the calls it records. Gradients are checked line by line with their colours. Fills are checked
 * by whether they go through fillRect or drawRGB. The round gradient is checked by two of its
 * pixels, and Image.scale by its output array.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

/**
 * Gradients, translucent fills and scaling, drawn onto a MIDP graphics that records its calls.
 */
public class GraphicsTest {

    /**
     * Records each colour line drawn and each row of pixels.
     */
    private static final class Recorder extends javax.microedition.lcdui.Graphics {

        /**
         * Last colour set. drawLine and fillRect stamp it into each record, and the gradient test
         * reads it afterwards to see that the caller's colour was put back.
         */
        int color;

        final Vector lines = new Vector();

        final Vector fills = new Vector();

        final Vector pixels = new Vector();

        public void setColor(int rgb) {
            color = rgb;
        }

        public int getColor() {
            return color;
        }

        public void drawLine(int x1, int y1, int x2, int y2) {
            lines.addElement(new int[] { color, x1, y1, x2, y2 });
        }

        public void fillRect(int x, int y, int w, int h) {
            fills.addElement(new int[] { color, x, y, w, h });
        }

        /**
         * Copies w pixels from each row, stepping by scan, so a buffer the caller reuses cannot
         * change what was recorded. Each call adds one array, so a test can count the calls.
         */
        public void drawRGB(int[] rgb, int offset, int scan, int x, int y, int w, int h, boolean alpha) {
            int[] copy = new int[w * h];
            for (int j = 0; j < h; j++) {
                System.arraycopy(rgb, offset + j * scan, copy, j * w, w);
            }
            pixels.addElement(copy);
        }
    }

    private final Recorder recorder = new Recorder();

    private final Graphics g = new Graphics(recorder);

    @Test
    public void gradientRunsEvenlyFromTheFirstColourToTheSecond() {
        g.setColor(0x123456);
        g.drawGradient(0x000000, 0x0000ff, 5, 10, 20, 5, false);
        assertEquals(5, recorder.lines.size());
        // Row i takes i*255/4, truncated: 63.75 gives 0x3f, 127.5 gives 0x7f and 191.25 gives
        // 0xbf.
        int[] expected = { 0x00, 0x3f, 0x7f, 0xbf, 0xff };
        for (int i = 0; i < 5; i++) {
            int[] line = (int[]) recorder.lines.elementAt(i);
            // Each line spans the full width, from x 5 to 5+20-1 = 24, on row 10+i.
            assertArrayEquals(new int[] { expected[i], 5, 10 + i, 24, 10 + i }, line);
        }
        assertEquals(0x123456, recorder.color);
    }

    @Test
    public void horizontalGradientRunsAcrossWithTheChannelsApart() {
        g.drawGradient(0xff0000, 0x00ff00, 0, 0, 3, 4, true);
        int[] middle = (int[]) recorder.lines.elementAt(1);
        // The channels are interpolated apart over three columns. Red falls by 255*1/2, truncated
        // to 127, which leaves 0x80, while green rises to 0x7f. The line for column 1 runs from y
        // 0 to y 3.
        assertArrayEquals(new int[] { 0x807f00, 1, 0, 1, 3 }, middle);
    }

    @Test
    public void fillDrawsNothingWhenTransparentAndBlendsWhenTranslucent() {
        g.fillRect(0, 0, 4, 4, 0x00ff0000);
        assertEquals(0, recorder.fills.size() + recorder.pixels.size());
        g.fillRect(1, 2, 3, 4, 0xffff0000);
        assertArrayEquals(new int[] { 0xff0000, 1, 2, 3, 4 }, (int[]) recorder.fills.elementAt(0));
        g.fillRect(0, 0, 2, 3, 0x80ff0000);
        // A translucent fill goes through drawRGB once per row: three rows of two pixels, each
        // pixel keeping its alpha.
        assertEquals(3, recorder.pixels.size());
        assertArrayEquals(new int[] { 0x80ff0000, 0x80ff0000 }, (int[]) recorder.pixels.elementAt(0));
    }

    @Test
    public void roundGradientHasTheFirstColourInTheCentreAndTheSecondOutside() {
        g.drawScaledRegion(0xffffff, 0x000000, 0, 0, 5, 5, 0x80, 0.5f, 0.5f);
        int[] pixels = (int[]) recorder.pixels.elementAt(0);
        // Index 12 is row 2, column 2 of the 5 by 5 area, its centre, and index 0 is a corner;
        // both carry alpha 0x80.
        assertEquals(0x80ffffff, pixels[12]);
        assertEquals(0x80000000, pixels[0]);
    }

    @Test
    public void scalingTakesThePixelEachNewPixelFallsOn() {
        int[] pixels = { 1, 2, 3, 4 };
        // Each source pixel is repeated twice across and twice down, and shrinking to 1 by 1 keeps
        // the top-left pixel.
        assertArrayEquals(new int[] { 1, 1, 2, 2, 1, 1, 2, 2, 3, 3, 4, 4, 3, 3, 4, 4 }, Image.scale(pixels, 2, 2, 4, 4));
        assertArrayEquals(new int[] { 1 }, Image.scale(pixels, 2, 2, 1, 1));
    }
}
