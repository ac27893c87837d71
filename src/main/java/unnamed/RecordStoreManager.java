/*
 * Reads named records out of one device record store through the MIDP RMS API, each stored byte
 * array decoded by Record.setData into a record that has a name. Every public method opens the
 * store named by storeName, creating it if absent, and walks all its records with an enumeration.
 * It then destroys the enumeration and closes the store through close in a finally block. Failures
 * are printed, and the method returns the false, empty or partial result gathered so far instead
 * of throwing.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStoreManager {

    String storeName = "GroupRecordStore1";

    /**
     * Returns true at the first record whose name matches ignoring case. It returns false when
     * none matches, when the store is empty, or on any exception.
     */
    public final boolean hasRecord(String name) {
        RecordStore recordStore = null;
        try {

            recordStore = RecordStore.openRecordStore(storeName, true);

            if (recordStore.getNumRecords() > 0) {
                Record record;
                byte recordData[] = null;
                RecordEnumeration enumeration = recordStore.enumerateRecords(null, null, true);
                boolean hasNext = enumeration.hasNextElement();

                // hasNext is read again at the end of each pass, so the loop stops after the last
                // record id.
                while (hasNext) {
                    int recordId = enumeration.nextRecordId();
                    recordData = recordStore.getRecord(recordId);

                    record = new Record();
                    record.setData(recordData);

                    // Names that differ only in case, such as "Save" and "save", count as the same
                    // record.
                    boolean found = record.getName().equalsIgnoreCase(name);
                    if (found) {
                        // The enumeration is destroyed before the early return, and the finally
                        // block below still closes the store.
                        enumeration.destroy();
                        return true;
                    }
                    hasNext = enumeration.hasNextElement();
                }
                enumeration.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return from inside the loop, so each call
            // closes the store it opened.
            close(recordStore);
        }
        return false;
    }

    /**
     * Decodes every record into a Record in the order the enumeration gives. An IOException or
     * RecordStoreException stops the walk and returns the records decoded before it. Other runtime
     * exceptions propagate, though the store is still closed.
     */
    public final Vector getRecords() {
        Vector vector = new Vector();
        RecordStore recordStore = null;
        try {
            recordStore = RecordStore.openRecordStore(storeName, true);
            if (recordStore.getNumRecords() > 0) {
                RecordEnumeration enumeration = recordStore.enumerateRecords(null, null, true);

                while (enumeration.hasNextElement()) {
                    // nextRecord returns the next record's bytes directly, so no separate
                    // getRecord by id is needed as in hasRecord.
                    byte recordData[] = enumeration.nextRecord();
                    Record record = new Record();
                    record.setData(recordData);
                    vector.addElement(record);
                }
                enumeration.destroy();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        } finally {
            close(recordStore);
        }
        return vector;
    }

    /**
     * Same walk as getRecords but keeps only the names. The array is sized to the Vector, so an
     * empty or unreadable store yields a zero-length array, not null.
     */
    public final String[] getRecordNames() {
        Vector vector = new Vector();
        RecordStore recordStore = null;
        try {
            recordStore = RecordStore.openRecordStore(storeName, true);
            if (recordStore.getNumRecords() > 0) {
                RecordEnumeration enumeration = recordStore.enumerateRecords(null, null, true);
                while (enumeration.hasNextElement()) {
                    byte recordData[] = enumeration.nextRecord();
                    Record record = new Record();
                    record.setData(recordData);
                    vector.addElement(record.getName());

                }
                enumeration.destroy();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        } finally {
            close(recordStore);
        }

        String recordNames[] = new String[vector.size()];
        try {
            vector.copyInto(recordNames);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return recordNames;
    }

    /**
     * Closes a store that was opened, if any, so that it does not stay open after the call; a
     * failure to close is only printed.
     */
    static void close(RecordStore recordStore) {
        // A null store means openRecordStore threw before assigning it, so there is nothing to
        // close.
        if (recordStore != null) {
            try {
                recordStore.closeRecordStore();
            } catch (RecordStoreException ex) {
                ex.printStackTrace();
            }
        }
    }

}
