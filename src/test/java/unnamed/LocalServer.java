package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A local HTTP server for the page tests. It serves the pages put in pages (a value starting
 * with "->" answers 302 with that Location), answers 404 otherwise, and records each request as
 * "path User-Agent Referer". While held, requests for paths starting with "/held" wait.
 */
final class LocalServer implements HttpHandler {

    final Hashtable pages = new Hashtable();

    final Vector requests = new Vector();

    private final HttpServer server;

    private boolean held;

    LocalServer() throws IOException {
        // Port 0 lets the system choose a free port; url reads it back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        // With the default executor one held request would block every other; a pool lets the rest
        // be answered.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * notifyAll wakes waiting handlers so they check held again.
     */
    synchronized void hold(boolean held) {
        this.held = held;
        notifyAll();
    }

    void stop() {
        // Released first so no handler is left waiting when the server stops.
        hold(false);
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().toString();
        // Recorded before the wait, so a held request already counts; a missing header shows as
        // "null".
        requests.addElement(path + " " + exchange.getRequestHeaders().getFirst("User-Agent") + " "
                + exchange.getRequestHeaders().getFirst("Referer"));
        synchronized (this) {
            while (held && path.startsWith("/held")) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    // An interrupted wait ends the handler without an answer.
                    return;
                }
            }
        }
        String page = (String) pages.get(path);
        if (page != null && page.startsWith("->")) {
            exchange.getResponseHeaders().set("Location", page.substring(2));
            // -1 means the response has no body.
            exchange.sendResponseHeaders(302, -1);
        } else if (page != null) {
            byte[] body = page.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }

    /**
     * Records the states a page goes through and lets a test wait for one.
     */
    static final class States extends PageListener {

        final Vector states = new Vector();

        public synchronized void onPageEvent(int event) {
            states.addElement(new Integer(event));
            notifyAll();
        }

        /**
         * Waits until the state has been told the given number of times (at most 5 s) and
         * returns the states told so far, such as "1 2 3 4".
         */
        synchronized String await(int state, int times) throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            while (count(state) < times && System.currentTimeMillis() < end) {
                wait(end - System.currentTimeMillis());
            }
            // Returns the states told so far even on timeout, so a failed assertion shows the
            // actual sequence.
            return toString();
        }

        private int count(int state) {
            int n = 0;
            for (int i = 0; i < states.size(); i++) {
                if (((Integer) states.elementAt(i)).intValue() == state) {
                    n++;
                }
            }
            return n;
        }

        public synchronized String toString() {
            StringBuffer text = new StringBuffer();
            for (int i = 0; i < states.size(); i++) {
                text.append(i == 0 ? "" : " ").append(states.elementAt(i));
            }
            return text.toString();
        }
    }
}
