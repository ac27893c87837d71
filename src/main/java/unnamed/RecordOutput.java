package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Buffers the bytes written and on close stores them, replacing any earlier data, as records of
 * the record store "A" plus the id.
 */
public final class RecordOutput extends OutputStream {
    /**
     * The most bytes put in one record.
     */
    static final int RECORD_SIZE = 4096;

    private final RecordStoreConnector connector;
    private final Short id;
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public RecordOutput(RecordStoreConnector connector, Short id) {
        this.connector = connector;
        this.id = id;
    }

    public final void write(int b) throws IOException {
        this.checkOpen();
        this.buffer.write(b);
    }

    public final void write(byte[] b, int off, int len) throws IOException {
        this.checkOpen();
        this.buffer.write(b, off, len);
    }

    private void checkOpen() throws IOException {
        if (this.buffer == null) {
            throw new IOException("Stream closed");
        }
    }

    /**
     * Writes the buffered bytes to the store; a second close does nothing.
     */
    public final void close() throws IOException {
        if (this.buffer == null) {
            return;
        }
        byte[] data = this.buffer.toByteArray();
        // Cleared before storing, so even a failed close leaves the stream closed: later writes
        // throw and a second close returns at once.
        this.buffer = null;

        String storeName = "A" + this.id;
        RecordStore store = null;
        try {
            // The old store is deleted first, so the new records start again at id 1.
            try {
                RecordStore.deleteRecordStore(storeName);
            } catch (RecordStoreNotFoundException ignored) {
            }
            store = RecordStore.openRecordStore(storeName, true);
            // For example, 10000 bytes become records of 4096, 4096 and 1808 bytes. No bytes leave
            // an empty store.
            for (int off = 0; off < data.length; off += RECORD_SIZE) {
                store.addRecord(data, off, Math.min(RECORD_SIZE, data.length - off));
            }
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            // On success the store is closed directly above. On failure it is closed through the
            // connector before the error is passed on.
            this.connector.closeConnection(store);
            throw new IOException(e.getMessage());
        }
    }
}
