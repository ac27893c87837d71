/*
 * Encodes values as a one-byte tag and then a body. write picks the tag from the runtime type and
 * recurses into Vector elements and into Hashtable keys and values. read switches on the tag, so
 * it mirrors write only when both streams see the same sequence of calls. Strings and byte arrays
 * share one layout, an int length and then the bytes, and both are read back through readBytes.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Writes and reads objects as a type tag followed by the value: null, String, byte[], Integer,
 * Long, Boolean, and Vector or Hashtable of those.
 */
public final class Serializer {
    /**
     * These tag values are the stored format; changing one makes data written before the change
     * unreadable.
     */
    private static final byte NULL = 0;
    private static final byte STRING = 1;
    private static final byte BYTES = 2;
    private static final byte INTEGER = 3;
    private static final byte LONG = 4;
    private static final byte BOOLEAN = 5;
    private static final byte VECTOR = 6;
    private static final byte HASHTABLE = 7;

    private Serializer() {
    }

    /**
     * Writes an object; an unsupported type throws IOException.
     */
    public static void write(Object o, DataOutputStream out) throws IOException {
        if (o == null) {
            out.writeByte(NULL);
        } else if (o instanceof String) {
            // UTF-8 bytes with an int length, since writeUTF stops at 64 KB.
            byte[] b = ((String) o).getBytes("UTF-8");
            out.writeByte(STRING);
            // The length counts bytes, not characters: "aé" is two characters but writes a length
            // of 3.
            out.writeInt(b.length);
            out.write(b);
        } else if (o instanceof byte[]) {
            byte[] b = (byte[]) o;
            out.writeByte(BYTES);
            out.writeInt(b.length);
            out.write(b);
        } else if (o instanceof Integer) {
            out.writeByte(INTEGER);
            out.writeInt(((Integer) o).intValue());
        } else if (o instanceof Long) {
            out.writeByte(LONG);
            out.writeLong(((Long) o).longValue());
        } else if (o instanceof Boolean) {
            out.writeByte(BOOLEAN);
            out.writeBoolean(((Boolean) o).booleanValue());
        } else if (o instanceof Vector) {
            Vector v = (Vector) o;
            out.writeByte(VECTOR);
            // The size is written first so that read knows how many elements follow.
            out.writeInt(v.size());
            for (int i = 0; i < v.size(); i++) {
                write(v.elementAt(i), out);
            }
        } else if (o instanceof Hashtable) {
            Hashtable h = (Hashtable) o;
            out.writeByte(HASHTABLE);
            out.writeInt(h.size());
            // Keys come out in the Hashtable's own enumeration order, so equal tables may give
            // different bytes; read does not depend on that order.
            for (Enumeration e = h.keys(); e.hasMoreElements();) {
                Object key = e.nextElement();
                write(key, out);
                write(h.get(key), out);
            }
        } else {
            // A Short or Character, for example, ends up here, even inside a collection whose
            // earlier entries have already been written.
            throw new IOException("Cannot serialise " + o.getClass().getName());
        }
    }

    /**
     * Reads an object written by write; an unknown tag throws IOException.
     */
    public static Object read(DataInputStream in) throws IOException {
        byte tag = in.readByte();
        switch (tag) {
            case NULL:
                return null;
            case STRING:
                // Decodes with the same charset that write used.
                return new String(readBytes(in), "UTF-8");
            case BYTES:
                return readBytes(in);
            case INTEGER:
                return new Integer(in.readInt());
            case LONG:
                return new Long(in.readLong());
            case BOOLEAN:
                // Returns the shared Boolean constants rather than new objects.
                return in.readBoolean() ? Boolean.TRUE : Boolean.FALSE;
            case VECTOR: {
                int n = in.readInt();
                // The count sizes the Vector up front; a negative count from damaged data makes
                // this constructor throw.
                Vector v = new Vector(n);
                for (int i = 0; i < n; i++) {
                    v.addElement(read(in));
                }
                return v;
            }
            case HASHTABLE: {
                int n = in.readInt();
                Hashtable h = new Hashtable();
                for (int i = 0; i < n; i++) {
                    // Each key is read before its value, in write's order; a repeated key keeps
                    // its last value.
                    Object key = read(in);
                    h.put(key, read(in));
                }
                return h;
            }
            default:
                throw new IOException("Unknown type tag " + tag);
        }
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        // readFully throws EOFException if the stream ends before the counted bytes arrive.
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return b;
    }

    /**
     * Closes a stream, ignoring a null stream and any error.
     */
    public static void closeQuietly(OutputStream out) {
        if (out == null) {
            return;
        }
        try {
            out.close();
        } catch (IOException ignored) {
        }
    }
}
