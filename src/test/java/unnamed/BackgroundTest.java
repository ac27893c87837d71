package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.Vector;

import org.junit.Test;

/**
 * After the menu shows, the second URL of the descriptor's list is fetched and the page
 * callback hears event 3.
 */
public class BackgroundTest {

    @Test
    public void secondUrlIsFetchedWithTheUserAgentAndCalledBack() throws Exception {
        final Vector requests = new Vector();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) {
                try {
                    requests.addElement(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("User-Agent"));
                    byte[] page = "<html><body><p>Ad</p></body></html>".getBytes("UTF-8");
                    exchange.getResponseHeaders().set("Content-Type", "text/html");
                    exchange.sendResponseHeaders(200, page.length);
                    exchange.getResponseBody().write(page);
                    exchange.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        File jad = File.createTempFile("GroupSMS", ".jad");
        jad.deleteOnExit();
        FileOutputStream out = new FileOutputStream(jad);
        // The descriptor lists two page addresses; the test expects only the second to be fetched.
        out.write(("MIDlet-1: GroupSMS, , com.group.sms.menu.GroupSMS\nMIDlet-Name: GroupSMS\nMIDlet-Vendor: Sam Reed\nMIDlet-Version: 1.2\n"
                + "URL-1: " + base + "/first.html\nURL-2: " + base + "/second.html\n").getBytes("UTF-8"));
        out.close();
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        PrintStream original = System.out;
        // Standard output is captured because the callback is seen only as a printed line.
        System.setOut(new PrintStream(console, true));
        try {
            // The descriptor applies only if this is the first start in the JVM.
            App.start(jad.getPath(), new String[0]);
            for (int i = 0; i < 500 && console.toString().indexOf("Page Called Back") == -1; i++) {
                Thread.sleep(10);
            }
        } finally {
            // Output and server are restored even when waiting fails.
            System.setOut(original);
            server.stop(0);
        }
        // The captured output is the failure message, so a failure shows what the app printed.
        assertTrue(console.toString(), console.toString().indexOf("Page Called Back") != -1);
        String platform = System.getProperty("microedition.platform");
        // The user agent is built from the platform property. The first request to arrive must be
        // the second address.
        assertEquals("/second.html " + platform + "/5.0 (p) Profile/MIDP-2.1 Configuration/CLDC-1.1 Mozilla/5.0 AppleWebKit/420+ (KHTML, like Gecko) Safari/420+", requests.elementAt(0));
    }
}
