/*
 * Turns a contact into bytes and back with data streams, as name, number and group in UTF form
 * followed by the id as an int. fromByteArray must read the fields in exactly the order
 * toByteArray writes them. The id has no setter and is only changed by fromByteArray. The string
 * fields start as "" so that a new record can be written, since writeUTF needs a non-null string.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A contact as ContactRecordStore keeps it: name, number, the name of its group and an id.
 */
public final class ContactRecord {

    private String name = "";

    private String number = "";

    private String group = "";

    private int id;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getNumber() {
        return number;
    }

    public final void setNumber(String number) {
        this.number = number;
    }

    public final String getGroup() {
        return group;
    }

    public final void setGroup(String group) {
        this.group = group;
    }

    public final int getId() {
        return id;
    }

    /**
     * Each string must encode to at most 65535 bytes, or writeUTF throws UTFDataFormatException
     * and no array is returned.
     */
    public final byte[] toByteArray() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(name);
        out.writeUTF(number);
        out.writeUTF(group);
        out.writeInt(id);
        out.close();
        return bytes.toByteArray();
    }

    /**
     * If the data ends early, a read throws EOFException, and the fields already read keep their
     * new values.
     */
    public final void fromByteArray(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        name = in.readUTF();
        number = in.readUTF();
        group = in.readUTF();
        id = in.readInt();
        in.close();
    }

    /**
     * Lists show a contact as "name, number (group)".
     */
    public final String toString() {
        return name + ", " + number + " (" + group + ")";
    }
}
