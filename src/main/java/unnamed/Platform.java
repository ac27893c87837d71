package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Vector;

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
        Hashtable settings = new Hashtable();
        Vector lines = ResourceFile.readLines(in);
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            // eq > 0 also skips a line starting with "=", which has no key.
            int eq = line.indexOf('=');
            // Lines without "=" and comment lines starting with "#" are skipped.
            if (eq > 0 && !line.startsWith("#")) {
                // Key and value are trimmed, and a repeated key takes the later line's value. Only
                // the first "=" splits, so a value may contain more.
                settings.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        // The new table replaces the old one only once every line is read, so a read error leaves
        // the old theme in place.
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
        // The default goes through hex text and back: 0x3366cc becomes "3366cc" and parses to the
        // same value. A theme value that is not hex, or is above 7fffffff, makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(getString(key, Integer.toHexString(defaultValue)), 16);
    }

    /**
     * A yes/no setting: "true" (in any case) or "1" is yes, any other value no; a missing key
     * gives the default.
     */
    public final boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key, null);
        if (value == null) {
            return defaultValue;
        }
        return value.equalsIgnoreCase("true") || value.equals("1");
    }

    /**
     * A decimal number setting; a missing key or a value that is no number gives the default.
     */
    public final int getInt(String key, int defaultValue) {
        String value = getString(key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * An image setting: the value is the path of an image resource, such as "/top.png". Null when
     * the key is missing or the image cannot be read.
     */
    public final Image getImage(String key) {
        String path = getString(key, null);
        if (path == null) {
            return null;
        }
        // The path is resolved relative to Platform's package unless it starts with "/".
        InputStream in = Platform.class.getResourceAsStream(path);
        if (in == null) {
            return null;
        }
        try {
            return Image.createImage(in);
        } catch (IOException e) {
            return null;
        } finally {
            // The stream is closed whether or not decoding worked, and an error on close is
            // ignored.
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Keeps an object only as long as memory allows: the key returned gives it back through
     * lookup until the object has been collected.
     */
    public final Object register(Object value) {
        // The key is the WeakReference itself, and lookup casts it back, so only keys from
        // register can be passed to it.
        return new WeakReference(value);
    }

    /**
     * The object registered under the key, or null when it has been collected or the key is null.
     */
    public final Object lookup(Object key) {
        return key == null ? null : ((WeakReference) key).get();
    }

    /**
     * Text is drawn in the order it is stored.
     */
    public final boolean isTextShapingEnabled() {
        return false;
    }

    /**
     * True for a letter of a right-to-left script (Hebrew, Arabic and their presentation forms).
     */
    public final boolean needsShaping(char ch) {
        return ch >= 0x0590 && ch <= 0x08ff || ch >= 0xfb1d && ch <= 0xfdff || ch >= 0xfe70 && ch <= 0xfeff;
    }

    /**
     * The text in the order it is shown: each run of right-to-left letters, with the spaces
     * between them, is reversed; the letters keep their form.
     */
    public final String shape(String text) {
        char[] chars = text.toCharArray();
        int i = 0;
        while (i < chars.length) {
            if (!needsShaping(chars[i])) {
                i++;
                continue;
            }
            int end = i;
            // The run goes on over spaces but ends at its last letter, so trailing spaces stay
            // put. With right-to-left letters a, b, c, "ab c " becomes "c ba ".
            for (int j = i; j < chars.length && (needsShaping(chars[j]) || chars[j] == ' '); j++) {
                if (chars[j] != ' ') {
                    end = j;
                }
            }
            for (int a = i, b = end; a < b; a++, b--) {
                char c = chars[a];
                chars[a] = chars[b];
                chars[b] = c;
            }
            // Scanning resumes after the run's last letter, and the spaces after it are passed
            // over one at a time.
            i = end + 1;
        }
        return new String(chars);
    }

    public final Renderer getRenderer() {
        return renderer;
    }
}
