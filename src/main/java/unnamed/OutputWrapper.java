/*
 * Buffers bytes written to another output stream and keeps a running total of them, passing that
 * total to an optional listener after every write and recording the time of the last activity.
 * Each wrapper counts itself in a count shared by all open wrappers and reports its opening and
 * closing to Storage. Closing flushes what is buffered, then closes the wrapped stream and any
 * attached file connection and releases any owner; a second close is reported to Storage instead
 * of being carried out.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.file.FileConnection;

public final class OutputWrapper extends OutputStream {
    private Object owner;
    private boolean closed;
    /**
     * Shared by all instances: raised by each constructor and lowered only by the first close of a
     * wrapper.
     */
    private static int openCount = 0;
    private static int DEFAULT_BUFFER_SIZE = 8192;
    private OutputStream out;
    /**
     * Bytes in buf from index 0 up to ptr are written but not yet passed on to out.
     */
    private byte[] buf;
    private int ptr;
    private long lastActivity;
    /**
     * Counts every byte accepted, including large writes that go straight to out without being
     * buffered.
     */
    private int totalWritten;
    private IntCallback listener;
    private String name;
    private FileConnection connection;

    public OutputWrapper(OutputStream outputStream, String sName) {
        this(outputStream, OutputWrapper.DEFAULT_BUFFER_SIZE, sName);
    }

    /**
     * A size of zero or less is rejected before the open count changes, so a failed construction
     * is never counted as open.
     */
    private OutputWrapper(OutputStream outputStream, int bufferSize, String sName) {
        this.out = outputStream;
        if (bufferSize <= 0) {
            throw new IllegalArgumentException("Buffer size <= 0");
        }
        this.buf = new byte[bufferSize];
        ++OutputWrapper.openCount;
        this.name = sName;
        Storage.getInstance().streamOpened(sName, false, OutputWrapper.openCount);
    }

    /**
     * Moves buffered bytes to out without flushing out itself; after close it does nothing, so no
     * bytes reach a closed stream.
     */
    public final void flushBuffer() throws IOException {
        if (this.closed) {
            return;
        }
        if (this.ptr > 0) {
            this.out.write(this.buf, 0, this.ptr);
            this.ptr = 0;
        }
    }

    /**
     * The buffer is emptied before it would overflow, so ptr stays within buf; the listener sees
     * the new total before the byte is stored.
     */
    public final synchronized void write(int n) throws IOException {
        if (this.ptr >= this.buf.length) {
            this.flushBuffer();
        }
        ++this.totalWritten;
        this.notifyListener();
        this.lastActivity = System.currentTimeMillis();
        this.buf[this.ptr++] = (byte)n;
    }

    /**
     * A write at least as long as the buffer first empties the buffer, so earlier bytes reach out
     * first, and then bypasses it; a smaller write empties it only if it would not fit. For
     * example, with 8192 bytes of space, ptr at 8000 and len 500, the 8000 bytes go out and ptr
     * ends at 500.
     */
    public final synchronized void write(byte[] b, int off, int len) throws IOException {
        if (len >= this.buf.length) {
            this.flushBuffer();
            this.out.write(b, off, len);
        } else {
            if (len > this.buf.length - this.ptr) {
                this.flushBuffer();
            }
            System.arraycopy(b, off, this.buf, this.ptr, len);
            this.ptr += len;
        }
        this.totalWritten += len;
        this.notifyListener();
        this.lastActivity = System.currentTimeMillis();
    }

    public final synchronized void flush() throws IOException {
        if (this.closed) {
            return;
        }
        this.flushBuffer();
        this.out.flush();
        this.lastActivity = System.currentTimeMillis();
    }

    public final long getLastActivity() {
        return this.lastActivity;
    }

    public final void setListener(IntCallback callable) {
        this.listener = callable;
    }

    /**
     * The listener receives the cumulative total, not the length of the last write.
     */
    private void notifyListener() {
        if (this.listener != null) {
            this.listener.onValue(this.totalWritten);
        }
    }

    public final void write(byte[] array) throws IOException {
        this.write(array, 0, array.length);
    }

    /**
     * closed is set only at the end, so the flush below still runs; a failing flush is ignored,
     * and the finally block closes the wrapped stream and the connection in any case.
     */
    public final void close() {
        if (!this.closed) {
            --OutputWrapper.openCount;
            Storage.getInstance().streamClosed(this.name, false, OutputWrapper.openCount);
            try {
                this.flush();
            }
            catch (Exception ex) {}
            finally {
                Serializer.closeQuietly(this.out);
                Storage.getInstance().closeConnection(this.connection);
            }
            if (this.owner != null) {
                Storage.getInstance().releaseOwner(this.owner);
            }
            this.closed = true;
        } else {
            Storage.getInstance().streamClosedTwice(this.name, false);
        }
    }

    public final void setOwner(Object oOwner) {
        this.owner = oOwner;
    }

    /**
     * Keeps the file connection the stream was opened on, so that it is closed with the stream.
     */
    public final void setConnection(FileConnection fileConnection) {
        this.connection = fileConnection;
    }

}
