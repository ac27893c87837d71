package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * With caching on, a page is kept in the app's DataCache (record stores) and served from there
 * the next time; this needs the started app for its record stores.
 */
public class PageCacheTest {

    @Test
    public void cachedPageIsServedWithoutFetchingAgain() throws Exception {
        App.start(new String[0]);
        LocalServer server = new LocalServer();
        try {
            server.pages.put("/c.html", "<html>cached</html>");
            LocalServer.States states = new LocalServer.States();
            Game game = new WebGame(new GameOptions());
            game.setListener(states);
            game.setCaching(true);
            game.load(server.url("/c.html"));
            states.await(4, 1);
            game.load(server.url("/c.html"));
            assertEquals("1 2 3 4 1 2 3 4", states.await(4, 2));
            assertEquals(1, server.requests.size());
        } finally {
            server.stop();
        }
    }
}
