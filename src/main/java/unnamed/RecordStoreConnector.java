/*
 * Keeps a table from names to short ids, mirrored in the "FAT" record store, and opens HTTP and
 * file connections for Storage. The constructor loads every stored pair and sets the next free id.
 * openOutput assigns and saves new ids, removeRecord rewrites the store to match the table, and
 * openStoredInput reads by id. Untyped connection handles are cast to HttpConnection, while a
 * String given to the stream openers is opened as a file URL.
 */
package unnamed;

import com.flurry.agent.WrappedHttpConnection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStoreConnector extends Storage {

    /**
     * Next id to assign; it starts at 1, so in an empty store the first new name gets id 1, and it
     * is never lowered, so this object does not hand out ids of removed names again.
     */
    private short                 nextId = (short) 1;
    private Hashtable<String, Short> ids = new Hashtable<>();

    protected RecordStoreConnector() {
        RecordEnumeration current = null;
        RecordStore store = null;

        try
        {
            store = RecordStore.openRecordStore("FAT", true);
            int length = store.getNumRecords();

            if (length > 0) {
                current = store.enumerateRecords(null, null, false);
                while (current.hasNextElement()) {
                    byte[] b = current.nextRecord();
                    ByteArrayInputStream bInputStream = new ByteArrayInputStream(b);
                    DataInputStream dInputStream = new DataInputStream(bInputStream);
                    String s = dInputStream.readUTF();
                    short id = dInputStream.readShort();
                    dInputStream.close();
                    bInputStream.close();
                    this.ids.put(s, new Short(id));

                    // nextId ends one above the highest id read.
                    if (id >= this.nextId) {
                        // Example: records holding ids 1, 4 and 2 leave nextId at 5.
                        this.nextId = (short) (id + 1);
                    }
                }
                current.destroy();
                current = null;
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
            this.closeConnection(store);
            this.closeConnection(current);
        }
    }

    public final Object openConnection(String url, boolean read, boolean write) throws IOException {
        int mode;
        if (read && write) {
            mode = Connector.READ_WRITE;
        } else if (write) {
            mode = Connector.WRITE;
        } else {
            mode = Connector.READ;
        }

        return WrappedHttpConnection.open(url, mode);
    }

    public final void setRequestHeader(Object conn, String s, String value) {
        try {
            ((HttpConnection) conn).setRequestProperty(s, value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final int getContentLength(Object conn) {
        // getLength returns a long that is -1 when the length is unknown; the narrowing cast keeps
        // -1 as it is.
        return (int) ((HttpConnection) conn).getLength();
    }

    public final void closeConnection(Object conn) {
        try {
            if (conn == null) {
                return;
            }

            // Picks the close call by runtime type; objects that match none of the types go to the
            // Storage implementation, and any Throwable is printed and swallowed.
            if (conn instanceof Connection) {
                ((Connection) conn).close();
            } else if (conn instanceof RecordEnumeration) {
                ((RecordEnumeration) conn).destroy();
            } else if (conn instanceof RecordStore) {
                ((RecordStore) conn).closeRecordStore();
            } else {
                super.closeConnection(conn);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final OutputStream openOutputStream(Object conn) throws IOException {
        // A String is opened as a file URL in read-write mode; any other handle must be an
        // HttpConnection.
        if (conn instanceof String) {
            FileConnection file = (FileConnection) WrappedHttpConnection.open((String) conn, Connector.READ_WRITE);

            OutputStream out;
            try {
                // A missing file is created first, since a FileConnection cannot open an output
                // stream on a file that does not exist.
                if (!file.exists()) {
                    file.create();
                }
                out = file.openOutputStream();
            } catch (IOException e) {
                file.close();
                throw e;
            }
            OutputWrapper wrapper = new OutputWrapper(out, (String) conn);
            wrapper.setConnection(file);
            return wrapper;
        } else {
            return new OutputWrapper(((HttpConnection) conn).openOutputStream(), ((HttpConnection) conn).getURL());
        }
    }

    public final InputStream openInputStream(Object conn) throws IOException {
        // Same split as openOutputStream, but read-only and without creating the file, so a
        // missing file fails here and its connection is closed.
        if (conn instanceof String) {
            FileConnection file = (FileConnection) WrappedHttpConnection.open((String) conn, Connector.READ);
            InputStream in;
            try {
                in = file.openInputStream();
            } catch (IOException e) {
                file.close();
                throw e;
            }
            InputWrapper wrapper = new InputWrapper(in, (String) conn);
            wrapper.setConnection(file);
            return wrapper;
        } else {
            return new InputWrapper(((HttpConnection) conn).openInputStream(), ((HttpConnection) conn).getURL());
        }
    }

    public final void setPostMethod(Object obj, boolean t) {
        try {
            // true selects POST and false selects GET; an IOException from setRequestMethod is
            // printed, not passed on.
            if (t) {
                ((HttpConnection) obj).setRequestMethod("POST");
            } else {
                ((HttpConnection) obj).setRequestMethod("GET");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final int getResponseCode(Object conn) throws IOException {
        return ((HttpConnection) conn).getResponseCode();
    }

    public final String getResponseMessage(Object conn) throws IOException {
        return ((HttpConnection) conn).getResponseMessage();
    }

    public final String getHeaderField(String key, Object hc) throws IOException {
        return ((HttpConnection) hc).getHeaderField(key);
    }

    public final String[] getHeaderFields(String key, Object conn) throws IOException {
        HttpConnection http = (HttpConnection) conn;
        Vector v = new Vector();
        // Keys are read by index until getHeaderFieldKey returns null and are matched ignoring
        // case: two Set-Cookie headers and the key "set-cookie" give a two-element array in header
        // order, and no match gives null.
        for (int i = 0; http.getHeaderFieldKey(i) != null; i++) {
            if (http.getHeaderFieldKey(i).equalsIgnoreCase(key)) {
                v.addElement(http.getHeaderField(i));
            }
        }
        if (v.size() == 0) {
            return null;
        } else {
            String[] s = new String[v.size()];

            for (int i = 0; i < s.length; i++) {
                s[i] = (String) v.elementAt(i);
            }
            return s;
        }
    }

    // drops the name, rewrites the "FAT" index to match the table and deletes the stores of the removed id
    public final void removeRecord(String name) {
        // The id is fetched before removal so that its per-id stores can be deleted at the end; an
        // unknown name leaves it null, and only the rewrite runs.
        Short removedId = this.ids.get(name);

        // Removing the name first makes the pass below treat it as absent, so its "FAT" record is
        // deleted.
        this.ids.remove(name);

        RecordStore store = null;
        RecordEnumeration current = null;

        try {
            String s;
            int recordId;
            byte[] b;

            store = RecordStore.openRecordStore("FAT", true);
            // v starts with every name in the table; names found in the store are struck off,
            // leaving those that still need a record.
            Vector v = new Vector();
            Enumeration keys = this.ids.keys();

            while(keys.hasMoreElements()) {
                v.addElement(keys.nextElement());
            }

            current = store.enumerateRecords(null, null, false);
            while (current.hasNextElement()) {
                recordId = current.nextRecordId();

                b = store.getRecord(recordId);
                ByteArrayInputStream bInputStream = new ByteArrayInputStream(b);
                DataInputStream dInputStream = new DataInputStream(bInputStream);
                s = dInputStream.readUTF();

                short id = dInputStream.readShort();
                dInputStream.close();
                bInputStream.close();

                // For each record: a name missing from the table, whether the removed one or a
                // stale entry, is deleted; a name whose id differs is rewritten in place; a
                // matching pair is left alone.
                Short storedId = this.ids.get(s);

                if (storedId == null) {
                    store.deleteRecord(recordId);
                } else if (storedId.shortValue() != id) {
                    b = encodeRecord(s, storedId.shortValue());
                    store.setRecord(recordId, b, 0, b.length);
                }

                v.removeElement(s);
            }
            current.destroy();
            current = null;

            Enumeration left = v.elements();
            while (left.hasMoreElements()) {
                s = (String) left.nextElement();
                b = encodeRecord(s, this.ids.get(s).shortValue());
                store.addRecord(b, 0, b.length);
            }

            store.closeRecordStore();

        } catch (Exception e) {
            this.closeConnection(current);
            this.closeConnection(store);
        }

        if (removedId != null) {
            try {
                // Deletes stores named by a letter followed by the id, e.g. id 5 gives "A5", "B5"
                // and so on below 'Z'; the catch sits outside the loop, so the first store that
                // cannot be deleted ends the sequence.
                for (char i = 'A'; i < 'Z'; i++) {
                    RecordStore.deleteRecordStore(i + "" + removedId);
                }
            } catch (RecordStoreException ignored) {
            }
        }
    }


    /**
     * Writes the format that the constructor and removeRecord read back: the name via writeUTF (a
     * two-byte length, then modified UTF-8), then a two-byte id; "ab" with id 3 takes six bytes.
     */
    private static byte[] encodeRecord(String s, short id) throws IOException {
        ByteArrayOutputStream bOutputStream = new ByteArrayOutputStream();
        DataOutputStream dOutputStream = new DataOutputStream(bOutputStream);

        dOutputStream.writeUTF(s);
        dOutputStream.writeShort(id);

        dOutputStream.close();
        bOutputStream.close();

        return bOutputStream.toByteArray();
    }


    public final InputStream openInput(String name) throws IOException {
        // The name reaches openInputStream as a String, so it is opened as a file URL rather than
        // looked up in the id table.
        return this.openInputStream(name);
    }

    public final OutputStream openOutput(String name) throws IOException {
        OutputStream result;

        RecordStore store = null;
        RecordOutput recordOutput= null;
        try {

            // A known name keeps its id; a new one takes nextId, enters the table and gets a "FAT"
            // record before the RecordOutput is built on that id.
            Short id = this.ids.get(name);
            if (id == null) {
                id = new Short(this.nextId);
                this.ids.put(name, id);

                store = RecordStore.openRecordStore("FAT", true);
                // The record is encoded before the increment, so with nextId 5 the table, the
                // record and the stream all use 5, and nextId becomes 6.
                byte[] record = encodeRecord(name, this.nextId);
                ++this.nextId;

                store.addRecord(record, 0, record.length);

                store.closeRecordStore();
                store = null;
            }

            result = recordOutput = new RecordOutput(this, id);
        } catch (Exception e) {
            // Any failure closes what was opened and is rethrown as an IOException carrying only
            // the message.
            this.closeConnection(store);
            this.closeConnection(recordOutput);
            this.closeConnection(null);

            throw new IOException(e.getMessage());
        }

        return result;
    }

    public final InputStream openStoredInput(String key) {
        Short s = this.ids.get(key);
        // Returns null for an unknown key and also when RecordInput cannot be built, so null does
        // not tell these cases apart.
        if (s == null) {
            return null;
        } else {
            try {
                return new RecordInput(this, s);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public final boolean containsKey(String key) {
        // Hashtable.containsKey throws NullPointerException on null, so a null key is answered
        // false here instead.
        if (key == null)
            return false;

        return this.ids.containsKey(key);
    }
}
