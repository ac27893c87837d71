package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * The toolkit's image: a MIDP image, or none while it is not loaded.
 */
public class Image {

    private javax.microedition.lcdui.Image image;

    Image(javax.microedition.lcdui.Image image) {
        this.image = image;
    }

    /**
     * Decodes an image (PNG) from a stream.
     */
    public static Image createImage(InputStream in) throws IOException {
        return new Image(javax.microedition.lcdui.Image.createImage(in));
    }

    /**
     * A blank image to draw on, filled with the colour; its alpha is dropped, as such images are
     * opaque.
     */
    public static Image createImage(int width, int height, int argb) {
        Image blank = new Image(javax.microedition.lcdui.Image.createImage(width, height));
        Graphics g = blank.getGraphics();
        // Masking with 0xffffff drops the alpha byte. For example, 0x80ff0000 becomes 0xff0000,
        // plain red, because a blank MIDP image is opaque and cannot hold alpha.
        g.setColor(argb & 0xffffff);
        g.fillRect(0, 0, width, height);
        return blank;
    }

    /**
     * An image of the pixels (0xAARRGGBB, row by row), alpha kept.
     */
    public static Image createRGBImage(int[] pixels, int width, int height) {
        return new Image(javax.microedition.lcdui.Image.createRGBImage(pixels, width, height, true));
    }

    /**
     * Draws onto the image; only images made by createImage(width, height, argb) can be drawn on.
     */
    public final Graphics getGraphics() {
        return new Graphics(image.getGraphics());
    }

    /**
     * Copies the pixels of an area (0xAARRGGBB, row by row) into the array from the offset on.
     */
    public final void readPixels(int[] pixels, int offset, int x, int y, int width, int height) {
        // The scan length is the area's width, so rows are packed one after another from the
        // offset on. The array needs offset + width * height entries.
        image.getRGB(pixels, offset, width, x, y, width, height);
    }

    /**
     * All pixels of the image, row by row.
     */
    public final int[] getPixels() {
        // Without an image the size is 0 by 0, so the array is empty.
        int[] pixels = new int[getWidth() * getHeight()];
        readPixels(pixels, 0, 0, 0, getWidth(), getHeight());
        return pixels;
    }

    /**
     * A new image of this image's size made of the pixels (an int[] as getPixels gives).
     */
    public final Image applyPixelData(Object pixels) {
        // The cast fails unless pixels is an int[], and it must hold at least width * height
        // entries.
        return createRGBImage((int[]) pixels, getWidth(), getHeight());
    }

    /**
     * A new image of an area of this one; without keepAlpha its pixels are opaque.
     */
    public final Image createRegion(int x, int y, int width, int height, boolean keepAlpha) {
        int[] pixels = new int[width * height];
        readPixels(pixels, 0, x, y, width, height);
        return new Image(javax.microedition.lcdui.Image.createRGBImage(pixels, width, height, keepAlpha));
    }

    /**
     * A copy stretched or shrunk to the size.
     */
    public final Image getScaled(int width, int height) {
        return createRGBImage(scale(getPixels(), getWidth(), getHeight(), width, height), width, height);
    }

    /**
     * Pixels scaled to the new size: each new pixel takes the old pixel its position falls on.
     */
    static int[] scale(int[] pixels, int width, int height, int newWidth, int newHeight) {
        int[] scaled = new int[newWidth * newHeight];
        for (int y = 0; y < newHeight; y++) {
            // Integer division picks the source row, and it is worked out left to right. Shrinking
            // 4 rows to 2, new row 1 takes old row 1 * 4 / 2 = 2, which starts at 2 * width.
            int row = y * height / newHeight * width;
            for (int x = 0; x < newWidth; x++) {
                // Columns are picked the same way. x * width / newWidth stays below width, so no
                // read runs into the next row.
                scaled[y * newWidth + x] = pixels[row + x * width / newWidth];
            }
        }
        return scaled;
    }

    final javax.microedition.lcdui.Image getNative() {
        return image;
    }

    public final boolean isReady() {
        return image != null;
    }

    /**
     * True when there are pixels to draw.
     */
    public final boolean hasContent() {
        // An image of width or height 0 is ready but has nothing to draw.
        return image != null && image.getWidth() > 0 && image.getHeight() > 0;
    }

    public final int getWidth() {
        return image == null ? 0 : image.getWidth();
    }

    public final int getHeight() {
        return image == null ? 0 : image.getHeight();
    }
}
