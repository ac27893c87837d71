package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The analytics agent reports its session to the collector, and Close ends the
 * app through destroyApp, so the agent's state is saved before the MIDlet is destroyed.
 */
public class AnalyticsTest {

    @Test
    public void reportIsPostedAndCloseSavesTheAgentState() throws Exception {
        final Vector reports = new Vector();
        // Port 0 lets the system pick a free port, which is read back for the proxy setting.
        HttpServer collector = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        collector.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) {
                try {
                    InputStream in = exchange.getRequestBody();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    for (int b = in.read(); b != -1; b = in.read()) {
                        body.write(b);
                    }
                    // Through the proxy, the request URI is the full address, so only posts to the
                    // report address count.
                    if (exchange.getRequestURI().toString().equals("http://data.flurry.com/ar.do")) {
                        reports.addElement(body.toByteArray());
                    }
                    // A length of -1 sends an empty body.
                    exchange.sendResponseHeaders(200, -1);
                    exchange.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        collector.start();
        // The proxy properties send the app's HTTP to the local server. They apply only if this is
        // the first start in the JVM.
        App.start(new String[] { "http.proxyHost", "127.0.0.1", "http.proxyPort", "" + collector.getAddress().getPort() });
        // Waits up to about 5 seconds: 500 tries of 10 ms.
        for (int i = 0; i < 500 && reports.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(1, reports.size());
        // The report starts with the agent's version less 100000.
        byte[] report = (byte[]) reports.elementAt(0);
        // The first two bytes read as one big-endian number.
        assertEquals(13, (report[0] << 8) | report[1]);

        // Close is on the right soft key of the main menu.
        App.press(Display.SOFT_RIGHT);
        // The launcher shows once the MIDlet has been destroyed.
        for (int i = 0; i < 500 && !MIDletBridge.getMIDletContext().isLauncher(); i++) {
            Thread.sleep(10);
        }
        assertTrue(MIDletBridge.getMIDletContext().isLauncher());
        RecordStore store = RecordStore.openRecordStore("flurry.agent", false);
        DataInputStream state = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
        store.closeRecordStore();
        assertEquals(46586, state.readUnsignedShort());
        // These fields are read only to skip them; they must be read in the order they are stored
        // to reach the session count.
        state.readUnsignedShort();
        state.readUTF();
        state.readBoolean();
        state.readLong();
        state.readLong();
        // The session that Close ended is kept as the next report.
        assertTrue(state.readUnsignedShort() > 0);
        collector.stop(0);
    }
}
