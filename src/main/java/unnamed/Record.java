package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A group as stored in RecordStoreManager's store: its name and its id, the record id it was
 * stored under.
 */
public final class Record {

    private String name = "";

    private int id;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    /**
     * Reads the name and id from stored bytes.
     */
    public final void setData(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        // Fields are read in the order getData writes them, name then id, so the two methods must
        // change together.
        name = in.readUTF();
        id = in.readInt();
        in.close();
    }

    public final byte[] getData() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // writeUTF stores a two-byte length, so a name longer than 65535 encoded bytes throws
        // UTFDataFormatException.
        out.writeUTF(name);
        out.writeInt(id);
        out.close();
        return bytes.toByteArray();
    }

    /**
     * Lists show a group by its name.
     */
    public final String toString() {
        return name;
    }
}
