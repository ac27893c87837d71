/*
 * Stores contacts as serialized byte records in a single RMS store. Each public method opens the
 * store, creating it if absent, reads, adds or deletes records, and closes it in a finally block
 * through RecordStoreManager.close. addContact relies on containsContact, which opens and closes
 * the store on its own, so the duplicate check runs before addContact opens the store. Exceptions
 * are printed and swallowed, so callers only see false, an empty or partial Vector, or no effect.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Persists ContactRecord entries in one RMS record store; every method reopens the store by name,
 * creates it if it does not exist yet, and closes it again.
 */
public final class ContactRecordStore
{
  private String storeName = "ContactRecordStore1";

  /**
   * Returns true only when a new record was written. An existing match or any IOException or
   * RecordStoreException returns false.
   */
  public final boolean addContact(ContactRecord contact) {
    RecordStore store = null;
    try {
      if (!containsContact(contact.getName(), contact.getNumber(), contact.getGroup())) {
        // Opened after the check, which closes the store when it is done.
        store = RecordStore.openRecordStore(this.storeName, true);
        byte[] data = contact.toByteArray();
        store.addRecord(data, 0, data.length);
        return true;
      }
      return false;
    } catch (IOException localIOException) {
      localIOException.printStackTrace();
    }
    catch (RecordStoreException localRecordStoreException)
    {
      localRecordStoreException.printStackTrace();
    } finally {
      // On the duplicate path no store was opened here, so store is still null when it reaches
      // this close.
      RecordStoreManager.close(store);
    }
    return false;
  }

  /**
   * Decodes records one by one and stops at the first whose name, number and group all match,
   * ignoring case, so "Bob" matches "bob". Any Exception, including a decode failure, is caught,
   * and the method returns whatever was found before it.
   */
  private boolean containsContact(String name, String number, String group)
  {
    boolean found = false;
    RecordStore store = null;
    try {
      store = RecordStore.openRecordStore(this.storeName, true);

      if (store.getNumRecords() > 0) {
        RecordEnumeration records = store.enumerateRecords(null, null, true);
        while (records.hasNextElement() && !found) {
          int recordId = records.nextRecordId();
          ContactRecord stored = new ContactRecord();
          stored.fromByteArray(store.getRecord(recordId));
          if ((stored.getName().equalsIgnoreCase(name)) && (stored.getNumber().equalsIgnoreCase(number)) && (stored.getGroup().equalsIgnoreCase(group)))
            found = true;
        }
        records.destroy();
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    } finally {
      RecordStoreManager.close(store);
    }
    return found;
  }
  /**
   * Deletes at most one record: the first that matches name, number and group, ignoring case, and
   * also has an equal id. Later duplicates stay in the store.
   */
  public final void removeContact(ContactRecord contact) {
    RecordStore store = null;
    try {
      boolean found = false;

      store = RecordStore.openRecordStore(this.storeName, true);

      if (store.getNumRecords() > 0) {
        RecordEnumeration records = store.enumerateRecords(null, null, true);

        while (records.hasNextElement() && !found) {
          int recordId = records.nextRecordId();
          ContactRecord stored = new ContactRecord();
          stored.fromByteArray(store.getRecord(recordId));
          if ((stored.getName().equalsIgnoreCase(contact.getName())) && (stored.getNumber().equalsIgnoreCase(contact.getNumber())) && (stored.getGroup().equalsIgnoreCase(contact.getGroup())) && (stored.getId() == contact.getId()))
          {
            store.deleteRecord(recordId);
            found = true;
          }
        }
        records.destroy();
      }
    }
    catch (IOException localIOException) {
      localIOException.printStackTrace();
    }
    catch (RecordStoreException localRecordStoreException)
    {
      localRecordStoreException.printStackTrace();
    } finally {
      RecordStoreManager.close(store);
    }
  }

  /**
   * Deletes every record whose group equals the argument, ignoring case. Records that fail to
   * decode throw IOException, which ends the loop and leaves the remaining records untouched.
   */
  public final void removeContactsByKey(String group)
  {
    RecordStore store = null;
    try {
      store = RecordStore.openRecordStore(this.storeName, true);

      if (store.getNumRecords() > 0) {
        RecordEnumeration records = store.enumerateRecords(null, null, false);

        // The enumeration is not kept updated: it keeps every record id, so deleting the current
        // record while iterating skips none of the next ones.
        while (records.hasNextElement()) {
          int recordId = records.nextRecordId();
          ContactRecord stored = new ContactRecord();
          stored.fromByteArray(store.getRecord(recordId));

          if (stored.getGroup().equalsIgnoreCase(group)) {
            store.deleteRecord(recordId);
          }
        }
        records.destroy();
      }
    }
    catch (IOException localIOException) {
      localIOException.printStackTrace();
    }
    catch (RecordStoreException localRecordStoreException)
    {
      localRecordStoreException.printStackTrace();
    } finally {
      RecordStoreManager.close(store);
    }
  }

  /**
   * Returns a fresh Vector of decoded ContactRecords in enumeration order. It is empty for an
   * empty store and holds only the records decoded before any error.
   */
  public final Vector getContacts()
  {
    Vector contacts = new Vector();
    RecordStore store = null;
    try
    {
      store = RecordStore.openRecordStore(this.storeName, true);

      if (store.getNumRecords() > 0) {
        RecordEnumeration records = store.enumerateRecords(null, null, true);
        while (records.hasNextElement()) {
          ContactRecord stored = new ContactRecord();
          stored.fromByteArray(records.nextRecord());
          contacts.addElement(stored);
        }
        records.destroy();
      }
    } catch (IOException localIOException) {
      localIOException.printStackTrace();
    } catch (RecordStoreException localRecordStoreException) {
      localRecordStoreException.printStackTrace();
    } finally {
      RecordStoreManager.close(store);
    }

    return contacts;
  }
}
