package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * The theme and the renderer that draws with it. The theme is read by setRoot from text with one
 * "key=value" setting a line; colours are hex strings such as "ffffff".
 */
public final class Platform {

    private static Platform instance = new Platform();

    private Hashtable theme = new Hashtable();

    private Renderer renderer = new Renderer();

    public static Platform getInstance() {
        return instance;
    }

    /**
     * Replaces the theme with the settings read from the stream, then closes it.
     */
    public final void setRoot(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            bytes.write(b);
        }
        in.close();
        Hashtable settings = new Hashtable();
        String text = new String(bytes.toByteArray(), "UTF-8");
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end == -1) {
                end = text.length();
            }
            String line = text.substring(start, end).trim();
            int eq = line.indexOf('=');
            // Lines without "=" and comment lines starting with "#" are skipped.
            if (eq > 0 && !line.startsWith("#")) {
                settings.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
            start = end + 1;
        }
        theme = settings;
    }

    public final String getString(String key, String defaultValue) {
        String value = (String) theme.get(key);
        return value == null ? defaultValue : value;
    }

    /**
     * A colour setting; a missing key gives the default.
     */
    final int getColor(String key, int defaultValue) {
        return Integer.parseInt(getString(key, Integer.toHexString(defaultValue)), 16);
    }

    public final Renderer getRenderer() {
        return renderer;
    }
}
