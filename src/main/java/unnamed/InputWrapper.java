/*
 * Counts open wrapped streams: the constructor raises the shared count and reports it to Storage.
 * close lowers it, reports again, closes the inner stream and then hands any connection set
 * through setConnection to Storage. Only the first close does this work; a later close only
 * reports the repeat. setConnection must therefore be called before close for the connection to be
 * closed along with the stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.file.FileConnection;

/**
 * Reads from an underlying stream and reports each open and close, with a count shared by all
 * instances, to Storage; a file connection set on it is closed with the stream.
 */
public final class InputWrapper extends InputStream {
    /**
     * Number of wrappers created minus those closed once, across all instances. It is the number
     * sent with each open and close report.
     */
    private static int openCount = 0;
    private InputStream in;
    private FileConnection connection;
    private boolean closed;
    private String name;

    public InputWrapper(InputStream inputStream, String sName) {
        this.in = inputStream;
        this.name = sName;
        // Raised before the report, so the report already counts this stream; a second open with
        // none closed reports 2.
        ++InputWrapper.openCount;
        Storage.getInstance().streamOpened(sName, true, InputWrapper.openCount);
    }

    public final void setConnection(FileConnection fileConnection) {
        this.connection = fileConnection;
    }

    public final int read() throws IOException {
        return this.in.read();
    }

    public final int read(byte[] b, int off, int len) throws IOException {
        return this.in.read(b, off, len);
    }

    public final long skip(long n) throws IOException {
        return this.in.skip(n);
    }

    public final int available() throws IOException {
        return this.in.available();
    }

    public final void close() {
        if (!this.closed) {
            --InputWrapper.openCount;
            Storage.getInstance().streamClosed(this.name, true, InputWrapper.openCount);
            // Failures of the inner close are swallowed, so close never throws and the count stays
            // lowered.
            try {
                this.in.close();
            }
            catch (Exception ex) {}
            finally {
                // In finally, so the connection is passed on even when closing the inner stream
                // fails.
                Storage.getInstance().closeConnection(this.connection);
            }
            // Set only after the first close, so a repeated close takes the else branch and cannot
            // lower the count twice.
            this.closed = true;
        } else {
            Storage.getInstance().streamClosedTwice(this.name, true);
        }
    }
}
