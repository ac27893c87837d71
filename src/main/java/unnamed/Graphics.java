package unnamed;

import javax.microedition.lcdui.Font;

/**
 * The toolkit's drawing surface over a MIDP Graphics; coordinates are top-left based.
 */
public final class Graphics {

    private final javax.microedition.lcdui.Graphics g;

    /**
     * The opacity, 0 to 255, that images drawn at a size are drawn with; other drawing is opaque.
     */
    private int alpha = 255;

    Graphics(javax.microedition.lcdui.Graphics g) {
        this.g = g;
    }

    public final void setColor(int rgb) {
        g.setColor(rgb);
    }

    public final void fillRect(int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
    }

    public final void drawRect(int x, int y, int w, int h) {
        g.drawRect(x, y, w, h);
    }

    public final void drawString(String s, int x, int y) {
        g.drawString(s, x, y, javax.microedition.lcdui.Graphics.TOP | javax.microedition.lcdui.Graphics.LEFT);
    }

    public final void drawImage(Image image, int x, int y) {
        if (image != null && image.isReady()) {
            g.drawImage(image.getNative(), x, y, javax.microedition.lcdui.Graphics.TOP | javax.microedition.lcdui.Graphics.LEFT);
        }
    }

    public final void setClip(int x, int y, int w, int h) {
        g.setClip(x, y, w, h);
    }

    public final int getClipX() {
        return g.getClipX();
    }

    public final int getClipY() {
        return g.getClipY();
    }

    public final int getClipWidth() {
        return g.getClipWidth();
    }

    public final int getClipHeight() {
        return g.getClipHeight();
    }

    public final int getColor() {
        return g.getColor();
    }

    public final int getAlpha() {
        return alpha;
    }

    public final void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /**
     * Narrows the clip to its overlap with the rectangle.
     */
    public final void clipRect(int x, int y, int w, int h) {
        g.clipRect(x, y, w, h);
    }

    /**
     * Fills the rectangle with the colour 0xAARRGGBB, blending it over what is there by its
     * alpha; the current colour stays.
     */
    public final void fillRect(int x, int y, int w, int h, int argb) {
        // The >>> shift keeps the alpha free of sign extension: 0x80FF0000 gives 128, not a
        // negative value.
        int a = argb >>> 24;
        if (a == 0 || w <= 0 || h <= 0) {
            return;
        }
        // An opaque colour uses a plain fill instead of drawRGB. The caller's colour is put back
        // afterwards.
        if (a == 255) {
            int current = g.getColor();
            g.setColor(argb & 0xffffff);
            g.fillRect(x, y, w, h);
            g.setColor(current);
            return;
        }
        // One row of w pixels is drawn h times, so memory stays at w ints rather than w*h. drawRGB
        // with processAlpha true blends each row over what is already there.
        int[] row = new int[w];
        for (int i = 0; i < w; i++) {
            row[i] = argb;
        }
        for (int j = 0; j < h; j++) {
            g.drawRGB(row, 0, w, x, y + j, w, 1, true);
        }
    }

    /**
     * Paints the background over the current clip; nothing for null.
     */
    public final void drawDrawable(Background background) {
        if (background != null) {
            background.paint(this, getClipX(), getClipY(), getClipWidth(), getClipHeight());
        }
    }

    /**
     * Draws the image at the top left corner of the surface.
     */
    public final void drawImage(Image image) {
        drawImage(image, 0, 0);
    }

    /**
     * Draws the image stretched or shrunk to the size, with the current alpha.
     */
    public final void drawImage(Image image, int x, int y, int w, int h) {
        if (image == null || !image.isReady() || w <= 0 || h <= 0) {
            return;
        }
        // An opaque image at its own size is drawn natively, without scaling.
        if (alpha == 255 && image.getWidth() == w && image.getHeight() == h) {
            drawImage(image, x, y);
            return;
        }
        int[] pixels = Image.scale(image.getPixels(), image.getWidth(), image.getHeight(), w, h);
        if (alpha < 255) {
            for (int i = 0; i < pixels.length; i++) {
                // The surface alpha scales each pixel's own alpha: pixel alpha 200 at alpha 128
                // gives 200*128/255 = 100.
                pixels[i] = ((pixels[i] >>> 24) * alpha / 255) << 24 | pixels[i] & 0xffffff;
            }
        }
        g.drawRGB(pixels, 0, w, x, y, w, h, true);
    }

    /**
     * Fills the rectangle with colours running evenly from the first colour at its top (or left
     * edge, when horizontal) to the second at its bottom (or right edge); the current colour
     * stays.
     */
    public final void drawGradient(int color1, int color2, int x, int y, int w, int h, boolean horizontal) {
        int current = g.getColor();
        int steps = horizontal ? w : h;
        for (int i = 0; i < steps; i++) {
            // Dividing by steps - 1 makes the last line exactly color2: with h = 3 the lines get
            // color1, the half-way colour and color2. With one line, mix returns color1.
            g.setColor(mix(color1, color2, i, steps - 1));
            if (horizontal) {
                g.drawLine(x + i, y, x + i, y + h - 1);
            } else {
                g.drawLine(x, y + i, x + w - 1, y + i);
            }
        }
        g.setColor(current);
    }

    /**
     * The round form of drawGradient: the first colour at the centre of the rectangle runs to the
     * second at the edge of an ellipse reaching scaleX of the width across and scaleY of the
     * height down (1 touches the sides), and stays the second colour outside it. Drawn with the
     * given alpha, 0 to 255.
     */
    public final void drawScaledRegion(int color1, int color2, int x, int y, int w, int h, int alpha, float scaleX, float scaleY) {
        if (w <= 0 || h <= 0) {
            return;
        }
        float radiusX = scaleX * w / 2;
        float radiusY = scaleY * h / 2;
        // The whole region is built as w*h ints before one drawRGB call.
        int[] pixels = new int[w * h];
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                // Sampling at pixel centres keeps the shape symmetric. A radius of 0 makes the
                // distance 1, so the whole region is color2.
                float dx = radiusX > 0 ? (i + 0.5f - w / 2f) / radiusX : 1;
                float dy = radiusY > 0 ? (j + 0.5f - h / 2f) / radiusY : 1;
                float distance = Math.min(1, (float) Math.sqrt(dx * dx + dy * dy));
                // The distance is scaled to 0..1000 so mix can work in integers. Only the low byte
                // of alpha is used.
                pixels[j * w + i] = (alpha & 0xff) << 24 | mix(color1, color2, (int) (distance * 1000), 1000);
            }
        }
        g.drawRGB(pixels, 0, w, x, y, w, h, true);
    }

    /**
     * The colour part way from the first to the second, channel by channel: step of steps (the
     * first colour for step 0 or no steps).
     */
    static int mix(int color1, int color2, int step, int steps) {
        if (steps <= 0) {
            // The result never carries an alpha byte; callers add their own.
            return color1 & 0xffffff;
        }
        int mixed = 0;
        // Shifts 0, 8 and 16 cover blue, green and red. Integer division truncates toward zero:
        // 0x00 to 0xFF at step 1 of 2 gives 127, and 0xFF to 0x00 gives 128.
        for (int shift = 0; shift <= 16; shift += 8) {
            int from = color1 >> shift & 0xff;
            int to = color2 >> shift & 0xff;
            mixed |= (from + (to - from) * step / steps) << shift;
        }
        return mixed;
    }

    public final Font getFont() {
        return g.getFont();
    }
}
