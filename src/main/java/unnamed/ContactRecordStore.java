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
   * Adds the record unless a contact with the same name, number and group (ignoring case) is
   * already stored. Returns true only when a record was written; storage or serialization errors
   * are printed and return false.
   */
  public final boolean addContact(ContactRecord paramContactRecord) {
    RecordStore localRecordStore = null;
    try {
      if (!containsContact(paramContactRecord.getName(), paramContactRecord.getNumber(), paramContactRecord.getGroup())) {
        // Opened after the check, which closes the store when it is done.
        localRecordStore = RecordStore.openRecordStore(this.storeName, true);
        byte[] arrayOfByte = paramContactRecord.toByteArray();
        localRecordStore.addRecord(arrayOfByte, 0, arrayOfByte.length);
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
      RecordStoreManager.close(localRecordStore);
    }
    return false;
  }

  /**
   * Case-insensitive match on name, number and group together; the id is not compared. Any
   * exception, including a null field, yields false.
   */
  private boolean containsContact(String paramString1, String paramString2, String paramString3)
  {
    boolean bool = false;
    RecordStore localRecordStore = null;
    try {
      localRecordStore = RecordStore.openRecordStore(this.storeName, true);

      if (localRecordStore.getNumRecords() > 0) {
        RecordEnumeration localRecordEnumeration = localRecordStore.enumerateRecords(null, null, true);
        // Stops at the first match, so the scan is linear in the worst case only.
        while (localRecordEnumeration.hasNextElement() && !bool) {
          int j = localRecordEnumeration.nextRecordId();
          ContactRecord localContactRecord2 = new ContactRecord();
          localContactRecord2.fromByteArray(localRecordStore.getRecord(j));
          if ((localContactRecord2.getName().equalsIgnoreCase(paramString1)) && (localContactRecord2.getNumber().equalsIgnoreCase(paramString2)) && (localContactRecord2.getGroup().equalsIgnoreCase(paramString3)))
            bool = true;
        }
        localRecordEnumeration.destroy();
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    } finally {
      RecordStoreManager.close(localRecordStore);
    }
    return bool;
  }
  /**
   * Deletes at most one record, and only when the id also matches, so two stored copies with equal
   * text but different ids are told apart.
   */
  public final void removeContact(ContactRecord paramContactRecord) {
    RecordStore localRecordStore = null;
    try {
      boolean bool = false;

      localRecordStore = RecordStore.openRecordStore(this.storeName, true);

      if (localRecordStore.getNumRecords() > 0) {
        RecordEnumeration localRecordEnumeration = localRecordStore.enumerateRecords(null, null, true);

        while (localRecordEnumeration.hasNextElement() && !bool) {
          int j = localRecordEnumeration.nextRecordId();
          ContactRecord localContactRecord = new ContactRecord();
          localContactRecord.fromByteArray(localRecordStore.getRecord(j));
          // All four fields must agree; a record loaded without the right id will not be removed.
          if ((localContactRecord.getName().equalsIgnoreCase(paramContactRecord.getName())) && (localContactRecord.getNumber().equalsIgnoreCase(paramContactRecord.getNumber())) && (localContactRecord.getGroup().equalsIgnoreCase(paramContactRecord.getGroup())) && (localContactRecord.getId() == paramContactRecord.getId()))
          {
            localRecordStore.deleteRecord(j);
            bool = true;
          }
        }
        localRecordEnumeration.destroy();
      }
    }
    catch (IOException localIOException) {
      localIOException.printStackTrace();
    }
    catch (RecordStoreException localRecordStoreException)
    {
      localRecordStoreException.printStackTrace();
    } finally {
      RecordStoreManager.close(localRecordStore);
    }
  }

  /**
   * Deletes every record whose group equals the key, ignoring case; an empty store is left
   * untouched.
   */
  public final void removeContactsByKey(String paramString)
  {
    RecordStore localRecordStore = null;
    try {
      localRecordStore = RecordStore.openRecordStore(this.storeName, true);

      if (localRecordStore.getNumRecords() > 0) {
        RecordEnumeration localRecordEnumeration = localRecordStore.enumerateRecords(null, null, false);

        // The enumeration is not kept updated: it keeps every record id, so deleting the current
        // record while iterating skips none of the next ones.
        while (localRecordEnumeration.hasNextElement()) {
          int j = localRecordEnumeration.nextRecordId();
          ContactRecord localContactRecord = new ContactRecord();
          localContactRecord.fromByteArray(localRecordStore.getRecord(j));

          if (localContactRecord.getGroup().equalsIgnoreCase(paramString)) {
            localRecordStore.deleteRecord(j);
          }
        }
        localRecordEnumeration.destroy();
      }
    }
    catch (IOException localIOException) {
      localIOException.printStackTrace();
    }
    catch (RecordStoreException localRecordStoreException)
    {
      localRecordStoreException.printStackTrace();
    } finally {
      RecordStoreManager.close(localRecordStore);
    }
  }

  /**
   * Returns all stored contacts in enumeration order; on a storage error the contacts read so far
   * are returned instead of an exception.
   */
  public final Vector getContacts()
  {
    Vector localVector = new Vector();
    RecordStore localRecordStore = null;
    try
    {
      localRecordStore = RecordStore.openRecordStore(this.storeName, true);

      if (localRecordStore.getNumRecords() > 0) {
        RecordEnumeration localRecordEnumeration = localRecordStore.enumerateRecords(null, null, true);
        while (localRecordEnumeration.hasNextElement()) {
          ContactRecord localContactRecord = new ContactRecord();
          localContactRecord.fromByteArray(localRecordEnumeration.nextRecord());
          localVector.addElement(localContactRecord);
        }
        localRecordEnumeration.destroy();
      }
    } catch (IOException localIOException) {
      localIOException.printStackTrace();
    } catch (RecordStoreException localRecordStoreException) {
      localRecordStoreException.printStackTrace();
    } finally {
      RecordStoreManager.close(localRecordStore);
    }

    return localVector;
  }
}
