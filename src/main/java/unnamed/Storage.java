package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base of the storage layer: named data, resources and the open/close reports of the stream
 * wrappers. The single instance is a RecordStoreConnector.
 */
public abstract class Storage {
    private static Storage instance;

    /**
     * Returns the single storage instance, creating the RecordStoreConnector on the first call.
     */
    public static synchronized Storage getInstance() {
        // Synchronized, so threads calling together share one instance.
        if (instance == null) {
            instance = new RecordStoreConnector();
        }
        return instance;
    }

    /**
     * Returns whether a name is in the name table.
     */
    public abstract boolean containsKey(String key);

    /**
     * Drops a name and its stored data.
     */
    public abstract void removeRecord(String name);

    /**
     * Opens a stream that stores data under a name.
     */
    public abstract OutputStream openOutput(String name) throws IOException;

    /**
     * Opens a stream on the data stored under a name, or returns null if there is none.
     */
    public abstract InputStream openStoredInput(String name);

    /**
     * Returns whether data is stored under a name.
     */
    public final boolean exists(String name) {
        // Same as containsKey, under the name callers use.
        return this.containsKey(name);
    }

    /**
     * Deletes the data stored under a name.
     */
    public final void delete(String name) {
        // Same as removeRecord.
        this.removeRecord(name);
    }

    /**
     * Closes a stream or connection; a null is ignored.
     */
    public final void closeStream(Object stream) {
        this.closeConnection(stream);
    }

    /**
     * Closes an InputStream or OutputStream; other types and null are ignored and errors are
     * only printed.
     */
    public void closeConnection(Object conn) {
        // Both closes are inside the try, so an IOException is printed and not passed on. Other
        // object types are left untouched here.
        try {
            if (conn instanceof InputStream) {
                ((InputStream) conn).close();
            } else if (conn instanceof OutputStream) {
                ((OutputStream) conn).close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a resource packaged with the application, or returns null if it is missing.
     */
    public final InputStream openStream(String location) {
        // The leading slash makes the path absolute. getResourceAsStream on a class resolves a
        // relative name against its package, and getClass() is the subclass. For example,
        // "img/a.png" becomes "/img/a.png".
        if (!location.startsWith("/")) {
            location = "/" + location;
        }
        return this.getClass().getResourceAsStream(location);
    }

    /**
     * Reports that a stream wrapper was opened, with the number of its kind now open.
     */
    public final void streamOpened(String name, boolean input, int openCount) {
        // For example: "input opened: A1 (2 open)".
        System.out.println((input ? "input" : "output") + " opened: " + name + " (" + openCount + " open)");
    }

    /**
     * Reports that a stream wrapper was closed, with the number of its kind still open.
     */
    public final void streamClosed(String name, boolean input, int openCount) {
        System.out.println((input ? "input" : "output") + " closed: " + name + " (" + openCount + " open)");
    }

    /**
     * Reports that a stream wrapper was closed again after its first close.
     */
    public final void streamClosedTwice(String name, boolean input) {
        System.out.println((input ? "input" : "output") + " closed twice: " + name);
    }

    /**
     * Closes the connection that owned a stream once the stream has been closed.
     */
    public final void releaseOwner(Object owner) {
        // Works like closeConnection, so errors are only printed.
        this.closeConnection(owner);
    }
}
