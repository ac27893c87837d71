/*
 * Loads pages from a LocalServer through a WebGame and compares two things: the listener's states
 * as a space-separated string, and the server's log of path, User-Agent and Referer. Each test
 * gets a fresh server and one States recorder. game() builds a game with images and stylesheets
 * enabled, the test User-Agent and the chosen redirect setting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The ad page load in plain Java against a local server: the GET with the headers set, the
 * states the listener is told, redirects, the secure setting and a page's refresh.
 */
public class PageLoadTest {

    private LocalServer server;

    private LocalServer.States states = new LocalServer.States();

    @Before
    public void startServer() throws Exception {
        server = new LocalServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Game game(boolean followRedirects) {
        GameOptions options = new GameOptions();
        options.setEnabled(true);
        Game game = new WebGame(options);
        game.setListener(states);
        game.setHeader("User-Agent", "Test/5.0 (p)");
        game.setFollowRedirects(followRedirects);
        return game;
    }

    @Test
    public void loadSendsTheHeadersAndGoesThroughTheStates() throws Exception {
        server.pages.put("/a.html", "<html><body>Ad</body></html>");
        game(true).load(server.url("/a.html"));
        // await returns whatever has arrived even on timeout, so a failure shows the states that
        // were reached.
        assertEquals("1 2 3 4", states.await(4, 1));
        // The page itself is requested with no Referer, which the server logs as null.
        assertEquals("/a.html Test/5.0 (p) null", server.requests.elementAt(0));
    }

    @Test
    public void missingPageIsAnError() throws Exception {
        game(true).load(server.url("/none.html"));
        assertEquals("1 -1", states.await(-1, 1));
    }

    @Test
    public void redirectIsFollowedAndThePageTakesTheNewAddress() throws Exception {
        server.pages.put("/old/a.html", "->../new/b.html");
        server.pages.put("/new/b.html", "<html></html>");
        Game game = game(true);
        game.load(server.url("/old/a.html"));
        // Following the redirect adds state 5 between the first state and the rest.
        assertEquals("1 5 2 3 4", states.await(4, 1));
        // The Location ../new/b.html was resolved against /old/a.html, and later relative
        // addresses resolve against /new/.
        assertEquals(server.url("/new/c.html"), game.resolveUrl("c.html"));
    }

    @Test
    public void redirectNotFollowedIsAnError() throws Exception {
        server.pages.put("/old/a.html", "->../new/b.html");
        game(false).load(server.url("/old/a.html"));
        assertEquals("1 -1", states.await(-1, 1));
        // Without following, the 302 ends the load as an error and the target is never requested.
        assertEquals(1, server.requests.size());
    }

    @Test
    public void secureGameFetchesNoHttpAddress() throws Exception {
        server.pages.put("/a.html", "<html></html>");
        Game game = game(true);
        game.setSecure(true);
        game.load(server.url("/a.html"));
        assertEquals("1 -1", states.await(-1, 1));
        // Secure mode refuses the http address before any request is made.
        assertEquals(0, server.requests.size());
    }

    @Test
    public void stylesheetAndImagesAreFetchedBeforeThePageIsDone() throws Exception {
        server.pages.put("/p/a.html", "<link rel=stylesheet href=../s.css><img src=i.png><img src='i.png'>");
        server.pages.put("/s.css", "p {}");
        game(true).load(server.url("/p/a.html"));
        assertEquals("1 2 3 4", states.await(4, 1));
        // The stylesheet names the page as Referer; two images of one address are fetched once.
        assertEquals("/s.css Test/5.0 (p) " + server.url("/p/a.html"), server.requests.elementAt(1));
        // i.png resolves against /p/. The stylesheet is fetched before the images, so it comes at
        // index 1 of the log and the image at index 2.
        assertEquals("/p/i.png Test/5.0 (p) null", server.requests.elementAt(2));
        assertEquals(3, server.requests.size());
    }

    @Test
    public void refreshWithAnAddressRedirectsOnceThePageIsDone() throws Exception {
        server.pages.put("/r.html", "<meta http-equiv=\"Refresh\" content=\"0; URL='a.html#x'\">");
        server.pages.put("/a.html", "<html></html>");
        game(true).load(server.url("/r.html"));
        // The first page finishes, 5 is told, and the refresh target goes through the states
        // again.
        assertEquals("1 2 3 4 5 1 2 3 4", states.await(4, 2));
        // The quotes and the #x anchor are dropped from the requested path; the space after
        // /a.html shows that nothing else follows it.
        assertTrue(((String) server.requests.elementAt(1)).startsWith("/a.html "));
    }
}
