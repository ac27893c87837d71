package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Reads back the data a RecordOutput stored in the record store "A" plus the id. The records are
 * read, in id order, when the stream is made and the store is closed again straight away, so an
 * input that is never closed keeps no store open.
 */
public final class RecordInput extends InputStream {
    private byte[] data;
    private int pos;

    /**
     * Reads the whole store; a missing store throws IOException.
     */
    public RecordInput(RecordStoreConnector connector, Short id) throws IOException {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore("A" + id, false);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Record ids run from 1 up to one below the next id. Deleted ids throw
            // InvalidRecordIDException and are skipped, so the bytes join up in the order
            // RecordOutput added them.
            int last = store.getNextRecordID() - 1;
            for (int i = 1; i <= last; i++) {
                try {
                    byte[] record = store.getRecord(i);
                    // getRecord returns null for a record that holds no data, so such a record
                    // adds nothing.
                    if (record != null) {
                        out.write(record, 0, record.length);
                    }
                } catch (InvalidRecordIDException ignored) {
                }
            }
            this.data = out.toByteArray();
        } catch (RecordStoreException e) {
            throw new IOException(e.getMessage());
        } finally {
            // Runs whether reading succeeded or not. store is still null if the open failed.
            connector.closeConnection(store);
        }
    }

    public final int read() {
        if (this.pos >= this.data.length) {
            return -1;
        }
        return this.data[this.pos++] & 0xFF;
    }

    public final int read(byte[] b, int off, int len) {
        // A zero-length read returns 0 even at the end, as the InputStream contract asks.
        if (len == 0) {
            return 0;
        }
        if (this.pos >= this.data.length) {
            return -1;
        }
        int n = Math.min(len, this.data.length - this.pos);
        System.arraycopy(this.data, this.pos, b, off, n);
        this.pos += n;
        return n;
    }

    public final long skip(long n) {
        // Clamped both ways: a negative n skips nothing and a large one stops at the end.
        int k = (int) Math.max(0, Math.min(n, this.data.length - this.pos));
        this.pos += k;
        return k;
    }

    public final int available() {
        return this.data.length - this.pos;
    }
}
