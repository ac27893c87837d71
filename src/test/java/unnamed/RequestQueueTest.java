/*
 * Drives the RequestQueue of a fresh WebGame directly, with a LocalServer to fetch from and a
 * States recorder on the game to see when the page is told done, state 4. Owners are empty
 * Widgets. The tests add images with addPending, stylesheets with enqueue and start fetching with
 * flush. They use the server's hold to keep fetches of /held paths open while they look at the
 * log.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The rules of a page's RequestQueue, with real fetches from a local server.
 */
public class RequestQueueTest {

    private LocalServer server;

    private LocalServer.States states = new LocalServer.States();

    private RequestQueue queue;

    @Before
    public void start() throws Exception {
        server = new LocalServer();
        Game game = new WebGame(new GameOptions());
        game.setListener(states);
        queue = Game.getQueue(game);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Owner owner() {
        return new Widget("");
    }

    @Test
    public void stylesheetsAreCountedUntilCleared() {
        // getCount is -1 until a stylesheet is enqueued, and clear sets it back to -1.
        assertEquals(-1, queue.getCount());
        queue.enqueue(server.url("/a.css"), null);
        queue.enqueue(server.url("/b.css"), null);
        assertEquals(2, queue.getCount());
        queue.clear();
        assertEquals(-1, queue.getCount());
    }

    @Test
    public void flagsPutTheOwnerInTheirQueues() {
        Owner owner = owner();
        // With flags 5, the owner is placed in renderQueue and finishQueue but not in loadQueue.
        queue.addPendingWithFlags(owner, server.url("/i.png"), 5);
        assertTrue(queue.renderQueue.contains(owner));
        assertTrue(queue.finishQueue.contains(owner));
        assertEquals(0, queue.loadQueue.size());
    }

    @Test
    public void nothingToFetchMakesThePageDone() throws Exception {
        queue.flush();
        assertEquals("4", states.await(4, 1));
    }

    @Test
    public void ownersOfOneAddressShareOneFetchAndAnOwnerKeepsItsLastAddress() throws Exception {
        Owner first = owner();
        queue.addPending(first, server.url("/gone.png"));
        queue.addPending(first, server.url("/1.png"));
        queue.addPending(owner(), server.url("/1.png"));
        queue.addPending(owner(), server.url("/2.png"));
        // The first owner counts once; its later address replaces gone.png, which is never
        // fetched.
        assertEquals(3, queue.size());
        queue.flush();
        assertEquals("4", states.await(4, 1));
        // The two owners of /1.png share one request.
        assertEquals(2, server.requests.size());
        assertTrue(server.requests.toString().indexOf("/1.png") != -1);
        assertTrue(server.requests.toString().indexOf("/2.png") != -1);
    }

    @Test
    public void stylesheetsComeFirstAndAtMostTwoFetchesRunAtOnce() throws Exception {
        server.hold(true);
        queue.addPending(owner(), server.url("/held.png"));
        queue.enqueue(server.url("/held1.css"), null);
        queue.enqueue(server.url("/held2.css"), null);
        queue.enqueue(server.url("/held3.css"), null);
        queue.flush();
        Thread.sleep(300);
        // The image and three stylesheets are queued, yet only two requests reach the server while
        // it is held.
        assertEquals(2, server.requests.size());
        server.hold(false);
        assertEquals("4", states.await(4, 1));
        assertEquals(-1, queue.getCount());
        // The stylesheets are fetched before the image, so the image is the fourth request, and
        // the count is back to -1 once the page is done.
        assertTrue(((String) server.requests.elementAt(3)).startsWith("/held.png "));
    }

    @Test
    public void clearedJobsDoNotFinishThePage() throws Exception {
        server.hold(true);
        queue.enqueue(server.url("/held.css"), null);
        queue.flush();
        Thread.sleep(200);
        queue.clear();
        server.hold(false);
        Thread.sleep(300);
        // Clearing the queue while a fetch is held means no state at all is told, not even the
        // done state.
        assertEquals(1, server.requests.size());
        assertEquals("", states.toString());
    }
}
