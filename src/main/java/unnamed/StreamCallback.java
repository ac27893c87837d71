/*
 * A stream task that writes a text body in its own encoding and passes the response to a
 * ResponseHandler when one is given. Without a handler, an IOException or the response stream is
 * stored in result[0], and the stream path also wakes one thread waiting on Connector.lock.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

final class StreamCallback extends StreamTask {
    private final TextContent body;
    private final ResponseHandler callback;
    private final Object[] result;

    StreamCallback(Connector parent, TextContent body, ResponseHandler callback, Object[] result) {

        this.body = body;
        this.callback = callback;
        this.result = result;
    }

    protected final boolean usesCallback() {
        return callback != null;
    }

    protected final void onError(IOException io) {
        if (callback == null) {
            result[0] = io;
        }

        super.onError(io);
    }

    protected final void writeBody(OutputStream os) throws IOException {
        if (hasBody() && body.getText() != null) {
            // The writer is flushed so the text reaches the stream, not only its buffer.
            OutputStreamWriter osw = new OutputStreamWriter(os, body.getEncoding());
            osw.write(body.getText());
            osw.flush();
        }
    }

    protected final void onStream(InputStream input) {
        if (callback != null) {
            callback.handleResponse(input, body);
            return;
        }

        // Stored before the notify, so a thread woken from Connector.lock finds the stream in
        // result[0].
        result[0] = input;

        synchronized (Connector.lock) {
            Connector.lock.notify();
        }
    }
}
