package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * A resource file of the app: a text index with one entry name a line, each entry being a
 * resource in the same folder as the index.
 */
public final class ResourceFile {

    private final String folder;

    private final String[] names;

    private ResourceFile(String folder, String[] names) {
        this.folder = folder;
        this.names = names;
    }

    /**
     * Reads the index at the given resource path.
     */
    public static ResourceFile open(String path) throws IOException {
        InputStream in = ResourceFile.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException("No resource " + path);
        }
        Vector names = readLines(in);
        String[] array = new String[names.size()];
        names.copyInto(array);
        // The folder keeps its trailing slash, so "/res/index.txt" gives "/res/". A path with no
        // slash gives "", and names then resolve against this class's package.
        return new ResourceFile(path.substring(0, path.lastIndexOf('/') + 1), array);
    }

    /**
     * Reads UTF-8 text to its end, closes the stream and returns its lines, trimmed, without the
     * empty ones.
     */
    static Vector readLines(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            bytes.write(b);
        }
        in.close();
        // The whole stream is read before decoding, so a multi-byte character is never split.
        String text = new String(bytes.toByteArray(), "UTF-8");
        Vector lines = new Vector();
        int start = 0;
        while (start < text.length()) {
            // With "\r\n" endings, trim removes the '\r'.
            int end = text.indexOf('\n', start);
            if (end == -1) {
                end = text.length();
            }
            String line = text.substring(start, end).trim();
            if (line.length() > 0) {
                lines.addElement(line);
            }
            // Past the last newline, start reaches the end and the loop stops.
            start = end + 1;
        }
        return lines;
    }

    public final String[] getNames() {
        return names;
    }

    /**
     * Opens an entry; null when it is missing.
     */
    public final InputStream getStream(String name) {
        return ResourceFile.class.getResourceAsStream(folder + name);
    }

    public final Image getImage(String name) throws IOException {
        InputStream in = getStream(name);
        if (in == null) {
            throw new IOException("No image " + name);
        }
        try {
            return Image.createImage(in);
        } finally {
            in.close();
        }
    }
}
