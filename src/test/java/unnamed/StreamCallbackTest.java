/*
 * Checks how StreamCallback delivers an outcome. With a ResponseHandler, onStream passes the
 * response stream and the sent TextContent to the handler, and result is left untouched. Without
 * one, onStream or onError stores its argument in result[0] and wakes a thread waiting on
 * Connector.lock. writeBody writes the body text in its own encoding.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

/**
 * StreamCallback hands a response to its handler or, without one, to a caller waiting on
 * Connector.lock.
 */
public class StreamCallbackTest {

    /**
     * é takes two bytes in UTF-8, so the byte check below shows the encoding is used.
     */
    private final TextContent body = new TextContent("h\u00e9", "UTF-8");

    private final InputStream response = new ByteArrayInputStream(new byte[] { 1 });

    /**
     * Runs the action on another thread while this one waits on Connector.lock, and returns how
     * long the wait took.
     */
    private static long waitWhile(Runnable action) throws InterruptedException {
        long start = System.currentTimeMillis();
        // The worker starts while this thread holds the lock, so its notify cannot come before
        // wait releases the lock and get lost.
        synchronized (Connector.lock) {
            new Thread(action).start();
            // The 5000 ms cap ends a wait that is never notified; the tests require under 4000 ms
            // to tell a wake-up from this timeout.
            Connector.lock.wait(5000);
        }
        return System.currentTimeMillis() - start;
    }

    @Test
    public void withAHandlerTheResponseAndBodyGoToIt() {
        final Object[] seen = new Object[2];
        Object[] result = new Object[1];
        StreamCallback task = new StreamCallback(null, body, new ResponseHandler() {
            public void handleResponse(InputStream input, TextContent sent) {
                seen[0] = input;
                seen[1] = sent;
            }
        }, result);
        task.onStream(response);
        // After both calls result[0] is still null: with a handler, neither onStream nor onError
        // writes to result.
        task.onError(new IOException("down"));
        assertSame(response, seen[0]);
        assertSame(body, seen[1]);
        assertNull(result[0]);
    }

    @Test
    public void withoutAHandlerTheResponseWakesTheWaitingCaller() throws Exception {
        final Object[] result = new Object[1];
        final StreamCallback task = new StreamCallback(null, body, null, result);
        long waited = waitWhile(new Runnable() {
            public void run() {
                task.onStream(response);
            }
        });
        assertTrue(waited < 4000);
        assertSame(response, result[0]);
    }

    @Test
    public void withoutAHandlerTheErrorWakesTheWaitingCaller() throws Exception {
        final Object[] result = new Object[1];
        final StreamCallback task = new StreamCallback(null, body, null, result);
        final IOException error = new IOException("down");
        long waited = waitWhile(new Runnable() {
            public void run() {
                task.onError(error);
            }
        });
        assertTrue(waited < 4000);
        assertSame(error, result[0]);
    }

    @Test
    public void theBodyIsWrittenInItsEncodingAndNoTextWritesNothing() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new StreamCallback(null, body, null, new Object[1]).writeBody(out);
        assertArrayEquals("h\u00e9".getBytes("UTF-8"), out.toByteArray());
        out.reset();
        // A body with null text writes no bytes.
        new StreamCallback(null, new TextContent(null, "UTF-8"), null, new Object[1]).writeBody(out);
        assertEquals(0, out.size());
    }
}
