package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * This class implements cache mechanism for serializable data
 */
public final class DataCache {
    /**
     * Null until init runs; getInstance returns null before that.
     */
    private static DataCache instance;

    private Cache cache = new Cache();

    /**
     * Method to initialize this class
     * @param args not used
     */
    public static void init(Object args) {
        // Each call replaces the instance, dropping every cached entry.
        instance = new DataCache();
    }

    /**
     * Returns whether this class has been initialized or not
     * @return whether this class has been initialized or not
     */
    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * Returns singleton instance for this class
     * @return singleton instance for this class
     */
    public static DataCache getInstance() {
        return instance;
    }

    /**
     * Loads an object
     * @param name object name
     * @return object value, or null if object does not exist
     */
    public final Object load(String name) {
        // try to load it from cache
        Object returnObject = cache.get(name);
        // Cache hits skip storage entirely, so a null cached value always triggers a storage read.
        if (returnObject != null) {
            return returnObject;
        }

        // couldn't find it in cache, so read it from storage and put it in cache
        DataInputStream dis = null;
        try {
            Storage storage = Storage.getInstance();
            // A missing name returns null without caching anything, so every later call rereads
            // storage.
            if (storage.exists(name)) {
                dis = new DataInputStream(Storage.getInstance().openStoredInput(name));
                returnObject = Serializer.read(dis);
                cache.put(name, returnObject);
                storage.closeStream(dis);
            }
            return returnObject;
        }
        catch (Exception e) {
            // Any read or deserialise failure also closes the stream and reports the object as
            // missing.
            Storage.getInstance().closeStream(dis);
            return null;
        }
    }

    /**
     * Removes an object from storage and from the cache
     * @param name name of object to be removed
     */
    public final void remove(String name) {
        // Deleted from storage first, then dropped from the cache.
        Storage.getInstance().delete(name);
        cache.remove(name);
    }

    /**
     * Saves an object to the cache and to storage
     * @param name object name
     * @param object object to be stored
     * @return true if successful, false otherwise
     */
    public final boolean save(String name, Object object) {
        // The cache is updated before the write, so a failed save still leaves the new value in
        // the cache.
        cache.put(name, object);
        DataOutputStream dos = null;
        try {
            dos = new DataOutputStream(Storage.getInstance().openOutput(name));
            Serializer.write(object, dos);
            dos.close();
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            // On failure the partly written entry is deleted so a later load does not read broken
            // data.
            Storage.getInstance().delete(name);
            Storage.getInstance().closeStream(dos);
            return false;
        }
    }
}
