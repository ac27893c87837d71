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
        return image != null && image.getWidth() > 0 && image.getHeight() > 0;
    }

    public final int getWidth() {
        return image == null ? 0 : image.getWidth();
    }

    public final int getHeight() {
        return image == null ? 0 : image.getHeight();
    }
}
