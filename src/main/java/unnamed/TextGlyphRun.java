package unnamed;

import java.util.Hashtable;

/**
 * Implementation of a 'sprite' font drawn from a single glyph image. Each
 * character has its own offset and width in the image. Supports recoloring
 * of glyphs.
 */
final class TextGlyphRun extends AbstractFont {

    /**
     * Cached glyph images by color.
     * 
     * @see #applyColor(Graphics)
     */
    private Hashtable colorCache;
    /**
     * The list of characters that this font covers
     */
    private String chars;
    /**
     * Current color of the glyph image.
     * 
     * @see #applyColor(Graphics)
     */
    private int color;
    /**
     * Image of this font
     */
    private Image image;
    /**
     * The X offset of each glyph
     */
    private int[] offsets;
    /**
     * The width of each glyph
     */
    private int[] widths;
    /**
     * The width of the glyph image
     */
    private int width;
    /**
     * The height of the glyph image
     */
    private int height;
    /**
     * @see #loadPixels()
     */
    private Object pixelCacheKey;
    
    /**
     * Reuses the pixel array registered with the platform while it can still be looked up;
     * otherwise reads the pixels from the current image and registers them under a new key.
     */
    private int[] loadPixels() {
        int[] pixels;

        if (pixelCacheKey != null && (pixels = (int[]) Platform.getInstance().lookup(pixelCacheKey)) != null) {
            return pixels;
        }
        
        pixels = image.getPixels();
        pixelCacheKey = Platform.getInstance().register(pixels);
        return pixels;
    }
    
    /**
     * Constructs a new font with the given final parameters.
     * 
     * @param source The image of the font
     * @param offsets The x offset of each character
     * @param widths The width of each character
     * @param chars The list of characters covered by this font
     * @throws java.lang.NullPointerException if a param is null
     */
    public TextGlyphRun(Image source, int[] offsets, int[] widths, String chars) {
        this.colorCache = new Hashtable();
        this.offsets = offsets;
        this.widths = widths;
        this.chars = chars;
        width = source.getWidth();
        height = source.getHeight();
        int[] pixels = new int[width * height];
        source.readPixels(pixels, 0, 0, 0, width, height);
        // Only the red channel of the source is kept and moved into the alpha byte, leaving the
        // color bits zero; a red value of 0x80 becomes alpha 0x80.
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            // Use the red channel as alpha.
            pixels[i] = (pixel & 0xff0000) << 8;
        }

        image = Image.createRGBImage(pixels, width, height);

        pixelCacheKey = Platform.getInstance().register(pixels);
    }

    public final int getCharWidth(char ch) {
        int index;
        if ((index = chars.indexOf(ch)) < 0) {
            return 0;
        }

        return widths[index];
    }

    public final int getTextHeight() {
        return height;
    }

    /**
     * Prepares the internal image of the font for rendering in the color of
     * the given graphics.
     */
    private void applyColor(Graphics g) {
        int graphicsColor;

        // Nothing is rebuilt while the graphics color equals the last color applied.
        if ((graphicsColor = g.getColor()) != color) {
            int newColor = graphicsColor;
            Integer oldKey = new Integer(color);
            Integer newKey = new Integer(newColor);
            // The current image is cached under its color before switching, so returning to that
            // color needs no rebuild.
            if (colorCache.get(oldKey) == null) {
                colorCache.put(oldKey, Platform.getInstance().register(image));
            }

            color = newColor;

            Object cached;
            boolean found = false;
            if ((cached = Platform.getInstance().lookup(colorCache.get(newKey))) != null) {
                Image cachedImage;
                if ((cachedImage = (Image) cached) != null) {
                    image = cachedImage;
                    found = true;
                    // The cache holds about 20 colors; when more are stored, one entry from the
                    // key enumeration is removed, in no particular order.
                    if (colorCache.size() > 20) {
                        colorCache.remove(colorCache.keys().nextElement());
                    }
                } else {
                    colorCache.remove(newKey);
                }
            }

            if (!found) {
                if (colorCache.size() > 20) {
                    colorCache.remove(colorCache.keys().nextElement());
                }
                color = graphicsColor & 16777215;

                int[] pixels = loadPixels();
                for (int i = 0; i < pixels.length; i++) {
                    int pixel = pixels[i];
                    // Shift binds tighter than AND, so this keeps each pixel's alpha and adds the
                    // new RGB color.
                    pixels[i] = color | pixel & 16777215 << 24;
                }

                image = Image.createRGBImage(pixels, width, height);
            }
        }
    }

    public final void adjustAlpha(byte amount) {
        int[] pixels;
        int index;

        int step = amount;
        pixels = loadPixels();

        for (index = 0; index < pixels.length; index++) {
            int alpha = pixels[index] >>> 24;

            if (alpha != 0) {
                // Setup the alpha.
                int newAlpha;
                // Alpha rises by the amount and is capped at 255; fully transparent pixels stay
                // transparent.
                if (alpha + step > 255) {
                    newAlpha = 255;
                } else {
                    newAlpha = alpha + step;
                }

                // store new value.
                pixels[index] = newAlpha << 24 & ~0xffffff | color;
            }
        }
    }

    final void drawText(Graphics g, char[] text, int offset, int length, int x,
            int y) {
        int i;
        if (Platform.getInstance().isTextShapingEnabled()) {
            for (i = 0; i < length; i++) {
                if (Platform.getInstance().needsShaping(text[offset + i])) {
                    String shaped;
                    // The shaped span starts the new array, and the shaped result may change the
                    // length.
                    text = (shaped = Platform.getInstance().shape(new String(text, offset, length))).toCharArray();
                    length = shaped.length();
                    offset = 0;
                    break;
                }
            }
        }

        applyColor(g);

        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        // The whole run is skipped when it lies fully above or below the clip.
        if (clipY > y + height || clipY + clipHeight < y)
            return;

        for (i = 0; i < length; i++) {

            // Characters are read from the offset on.
            char ch = text[offset + i];
            int index;
            // Characters the font does not cover are skipped and take no width.
            if ((index = chars.indexOf(ch)) >= 0) {
                // Clipping to one glyph cell keeps neighbouring glyphs in the shared image from
                // being drawn.
                g.clipRect(x, y, widths[index], height);
                if (g.getClipWidth() > 0 && g.getClipHeight() > 0) {
                    g.drawImage(image, x - offsets[index],
                            y);
                }

                x += widths[index];

                // The saved clip is restored after each glyph because clipRect only narrows it.
                g.setClip(clipX, clipY, clipWidth, clipHeight);
            }
        }
    }

    public final String getText() {
        return chars;
    }

    public final int measureChars(char[] text, int offset, int length) {
        int total = 0;
        for (int i = 0; i < length; ++i) {
            total += getCharWidth(text[i + offset]);
        }
        return total;
    }

    public final int measureString(String text, int offset, int length) {
        return measureChars(text.toCharArray(), offset, length);
    }

    public final int measure(String text) {
        if (text == null || text.length() == 0) {
            return 0;
        }

        return measureString(text, 0, text.length());
    }

    public final int getAscent() {
        return 0;
    }

    public final int getDescent() {
        return 0;
    }

    public final int getLeading() {
        return 0;
    }

    public final boolean equals(Object obj) {
        TextGlyphRun other;
        if (obj == this) {
            return true;
        }

        if (obj == null || obj.getClass() != this.getClass()) {
            return false;
        }

        if (chars.equals((other = (TextGlyphRun) obj).chars)) {
            // Widths and the image are not compared; offsets are assumed to have at least this
            // font's length.
            for (int i = 0; i < offsets.length; ++i) {
                if (offsets[i] != other.offsets[i]) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }
}
