package unnamed;

import java.util.Hashtable;

/**
 * In-memory table of objects by name.
 */
public final class Cache {
    private final Hashtable table = new Hashtable();

    /**
     * Returns the object kept under a name, or null.
     */
    public final Object get(String name) {
        // A null name throws NullPointerException, because Hashtable takes no null keys.
        return this.table.get(name);
    }

    /**
     * Keeps an object under a name; a null object removes the name.
     */
    public final void put(String name, Object object) {
        // Hashtable rejects null values, so a null object removes the entry instead of being
        // stored.
        if (object == null) {
            this.table.remove(name);
        } else {
            this.table.put(name, object);
        }
    }

    /**
     * Drops the object kept under a name.
     */
    public final void remove(String name) {
        this.table.remove(name);
    }
}
