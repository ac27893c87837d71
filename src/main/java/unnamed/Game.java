package unnamed;

import com.flurry.agent.WrappedHttpConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.HttpConnection;

/**
 * Loads a web page over HTTP on a thread of its own and tells its listener each state the page
 * goes through:
 * 1 the load has started, 5 the page moves on to another address (a redirect), 2 its content has
 * arrived, 3 the page is built and is the current page, 4 everything it uses has been fetched;
 * -1 the page could not be loaded.
 * A successful load goes 1, 2, 3, 4. Once the page is shown, what it uses is fetched by its
 * RequestQueue. Laying the page out, styling and drawing it is a renderer's work and is not done
 * here: those members stay plain.
 */
public abstract class Game {

    private PageListener listener;

    private final Hashtable headers = new Hashtable();

    private boolean followRedirects;

    private boolean caching;

    private boolean secure;

    /**
     * The address last asked for, with any "#anchor".
     */
    private String url;

    private PageRequest currentPage;

    /**
     * The page being loaded; a load that another one replaced ends without being shown.
     */
    private PageRequest loading;

    private final RequestQueue queue = new RequestQueue(this);

    /**
     * The page's parts that have an id, by id.
     */
    private final Hashtable items = new Hashtable();

    /**
     * The first link of the page, or null.
     */
    HtmlLink firstLink;

    /**
     * The refresh the page asks for, started once it is shown; null for none.
     */
    private RedirectTask redirect;

    public final void setListener(PageListener listener) {
        this.listener = listener;
    }

    /**
     * Sets a header sent with every request.
     */
    public final void setHeader(String name, String value) {
        // Hashtable throws NullPointerException for a null name or value.
        headers.put(name, value);
    }

    /**
     * With redirects followed, an answer 3xx with a Location header is fetched from there.
     */
    public final void setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
    }

    /**
     * With caching on, what is fetched is kept in the DataCache and served from there next time.
     */
    public final void setCaching(boolean caching) {
        this.caching = caching;
    }

    /**
     * When secure, only https addresses are fetched.
     */
    public final void setSecure(boolean secure) {
        this.secure = secure;
    }

    /**
     * Starts loading the page at an absolute address on a new thread and returns at once; what
     * the page shown before was still fetching, and its refresh, are stopped.
     */
    public final void load(String address) {
        final PageRequest page = new PageRequest(address, PageRequest.PAGE);
        // load and show read loading under this lock, so exactly one load is the loading one.
        // Setting it here makes any earlier show drop its content at the check below.
        synchronized (this) {
            url = address;
            loading = page;
            queue.clear();
            if (redirect != null) {
                redirect.cancelled = true;
                redirect = null;
            }
        }
        new Thread(new Runnable() {
            public void run() {
                show(page);
            }
        }).start();
    }

    private void show(PageRequest page) {
        try {
            setState(1);
            byte[] content = fetch(page);
            synchronized (this) {
                // A newer load replaced this one. Its content is dropped without touching the
                // current page or sending further states, though state 1 was already sent.
                if (loading != page) {
                    return;
                }
                currentPage = page;
                // The ids and the first link of the old page are cleared before build fills them
                // for the new one.
                items.clear();
                firstLink = null;
            }
            setState(2);
            // The content is always decoded as UTF-8, whatever charset the answer names.
            build(new String(content, "UTF-8"));
            setState(3);
            new UpdateTask(this).run();
            // The refresh is set by build through setRefresh and starts only after the page is
            // shown. A later load cancels it.
            if (redirect != null) {
                new Thread(redirect).start();
            }
        } catch (Exception e) {
            System.out.println("Page not loaded: " + page.getUrl() + " (" + e + ")");
            setState(-1);
        }
    }

    /**
     * Builds the page's parts from its content, registering what it uses with the RequestQueue;
     * the page is already the current page.
     */
    abstract void build(String content);

    /**
     * Makes the page load an address (null: itself again) after some seconds, once it is shown.
     */
    final void setRefresh(int seconds, String address) {
        // This replaces any refresh set before. It does not start here; show starts it after state
        // 3.
        redirect = new RedirectTask(this, this, seconds, address);
    }

    /**
     * Fetches an address with GET and the headers set, following redirects when that is on; the
     * request's address becomes the one finally fetched. An answer other than 200 throws.
     */
    final byte[] fetch(PageRequest request) throws IOException {
        DataCache cache = caching ? DataCache.getInstance() : null;
        while (true) {
            String address = request.getUrl();
            // The anchor is never sent and is not part of the cache key, so "p#a" and "p#b" share
            // one cache entry.
            int hash = address.indexOf('#');
            if (hash != -1) {
                address = address.substring(0, hash);
            }
            // This is checked again on every redirect, so a redirect from https to http is
            // refused.
            if (secure && !address.startsWith("https:")) {
                throw new IOException("Not a secure address: " + address);
            }
            if (cache != null) {
                // A cached answer returns before any connection is made, so no headers are sent
                // and no redirect is seen. Content is kept under the address finally fetched, not
                // the first one asked for.
                Object kept = cache.load(address);
                if (kept != null) {
                    return (byte[]) kept;
                }
            }
            HttpConnection connection = (HttpConnection) WrappedHttpConnection.open(address);
            try {
                connection.setRequestMethod(HttpConnection.GET);
                Enumeration names = headers.keys();
                while (names.hasMoreElements()) {
                    String name = (String) names.nextElement();
                    connection.setRequestProperty(name, (String) headers.get(name));
                }
                if (request.getSource() != null) {
                    connection.setRequestProperty("Referer", request.getSource());
                }
                int code = connection.getResponseCode();
                String location = connection.getHeaderField("Location");
                // With redirects not followed, a 3xx answer falls through to the non-200 check and
                // throws.
                if (followRedirects && code / 100 == 3 && location != null) {
                    // The Location is resolved against the address just fetched, without its
                    // anchor. The request keeps the new address, so the caller sees where the
                    // content came from.
                    request.setUrl(resolve(address, location));
                    // State 5 is sent only for the page itself, not for the things it uses.
                    if (request.getType() == PageRequest.PAGE) {
                        setState(5);
                    }
                    // The continue passes through finally, so this connection is closed before the
                    // next one opens.
                    continue;
                }
                // Every code but 200 throws, 2xx codes such as 204 included.
                if (code != HttpConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code + " for " + address);
                }
                InputStream in = connection.openInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                in.close();
                byte[] content = out.toByteArray();
                if (cache != null) {
                    cache.save(address, content);
                }
                return content;
            } finally {
                connection.close();
            }
        }
    }

    /**
     * Tells the listener a state of the page, through a DelayedCall so that a failing listener is
     * logged and does not stop the load.
     */
    final void setState(int state) {
        // With no listener the state is not reported at all.
        if (listener != null) {
            new DelayedCall(this, state).run();
        }
    }

    static PageListener getListener(Game game) {
        return game.listener;
    }

    static RequestQueue getQueue(Game game) {
        return game.queue;
    }

    static String getUrl(Game game) {
        return game.url;
    }

    final Hashtable getItems() {
        return items;
    }

    /**
     * Applies the page's own styles, with no stylesheet outstanding; plain, see applyStyles.
     */
    final void reset() {
        applyStyles();
    }

    /**
     * Styling the page's parts is the renderer's work, not rebuilt: plain.
     */
    final void applyStyles() {
    }

    /**
     * Placing the page's parts is the renderer's work, not rebuilt: plain.
     */
    final void relayout() {
    }

    /**
     * Placing a part again is the renderer's work: the part is only redrawn.
     */
    final void update(Owner part) {
        part.repaint();
    }

    /**
     * The parts a session (SessionStartTask) adds to the game, and the one it shows now.
     */
    private final Vector sessionParts = new Vector();

    private Owner sessionCurrent;

    /**
     * Readies the game for a session; running a game is a whole engine, not rebuilt: plain.
     */
    final void initialize() {
    }

    final void setCurrent(Owner part) {
        sessionCurrent = part;
    }

    final void add(Owner part) {
        sessionParts.addElement(part);
    }

    /**
     * Starts the session's game; a whole engine, not rebuilt: plain.
     */
    final void start() {
    }

    /**
     * Ends the session's start-up; a whole engine, not rebuilt: plain.
     */
    final void finish() {
    }

    /**
     * Moves the focus to the part with the anchor's id, when it is on a form; scrolling to it is
     * the renderer's work.
     */
    final void goToAnchor(String anchor) {
        Owner part = (Owner) items.get(anchor);
        // Only a part that sits on a form can take the focus; an unknown id does nothing.
        if (part != null && part.getForm() != null) {
            part.getForm().setFocus(part);
        }
    }

    /**
     * The page shown now, or null before the first page is loaded.
     */
    final PageRequest getCurrentPage() {
        return currentPage;
    }

    /**
     * Resolves an address against the current page; null stands for the current page itself.
     */
    final String resolveUrl(String address) {
        // Before the first page the base is null, so the address comes back as given.
        return resolve(currentPage == null ? null : currentPage.getUrl(), address);
    }

    /**
     * Resolves an address against an absolute base address: an address with a scheme is kept,
     * "//host/..." takes the base's scheme, "/path" its host, "?query" and "#anchor" its path,
     * anything else its directory; "." and ".." segments are removed. A null address gives the
     * base.
     */
    static String resolve(String base, String address) {
        if (address == null) {
            return base;
        }
        int colon = address.indexOf(':');
        // This counts as a scheme only when the colon comes before any "/", "?" or "#": "mailto:x"
        // is kept, "a/b:c" is resolved.
        if (base == null || (colon > 0 && indexOfAny(address, "/?#", 0) > colon)) {
            return address;
        }
        int pathStart = indexOfAny(base, "/?#", base.indexOf("//") + 2);
        int queryStart = indexOfAny(base, "?#", pathStart);
        if (address.startsWith("//")) {
            return base.substring(0, base.indexOf(':') + 1) + address;
        }
        if (address.startsWith("/")) {
            return base.substring(0, pathStart) + removeDots(address);
        }
        if (address.length() == 0 || address.startsWith("#")) {
            return base.substring(0, indexOfAny(base, "#", pathStart)) + address;
        }
        if (address.startsWith("?")) {
            return base.substring(0, queryStart) + address;
        }
        String path = base.substring(pathStart, queryStart);
        String directory = path.substring(0, path.lastIndexOf('/') + 1);
        if (directory.length() == 0) {
            directory = "/";
        }
        return base.substring(0, pathStart) + removeDots(directory + address);
    }

    /**
     * Removes "." and ".." segments from a path that starts with "/"; ".." never goes above "/".
     */
    private static String removeDots(String path) {
        // Only the part before the query or anchor is split. That part is appended unchanged at
        // the end.
        int end = indexOfAny(path, "?#", 0);
        Vector segments = new Vector();
        int start = 1;
        while (true) {
            int slash = path.indexOf('/', start);
            // A slash after end lies inside the query or anchor, so the last segment stops at end.
            boolean last = slash == -1 || slash > end;
            String segment = path.substring(start, last ? end : slash);
            // A ".." at the root has nothing to remove and is simply dropped.
            if (segment.equals("..") && segments.size() > 0) {
                segments.removeElementAt(segments.size() - 1);
            }
            if (segment.equals("..") || segment.equals(".")) {
                // A trailing "." or ".." leaves an empty last segment, so the path ends in "/":
                // "/a/b/.." gives "/a/", and "/a/./b/../c/" gives "/a/c/".
                if (last) {
                    segments.addElement("");
                }
            } else {
                segments.addElement(segment);
            }
            if (last) {
                break;
            }
            start = slash + 1;
        }
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < segments.size(); i++) {
            result.append('/').append(segments.elementAt(i));
        }
        return result.append(path.substring(end)).toString();
    }

    /**
     * The index of the first of the characters at or after from, or the text's length if none.
     */
    private static int indexOfAny(String text, String characters, int from) {
        for (int i = from; i < text.length(); i++) {
            if (characters.indexOf(text.charAt(i)) != -1) {
                return i;
            }
        }
        return text.length();
    }
}
