package unnamed;

import com.flurry.agent.WrappedHttpConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.HttpConnection;

/**
 * Loads a web page over HTTP on a thread of its own and tells its listener each state the page
 * goes through:
 * 1 the load has started, 5 the page moves on to another address (a redirect), 2 its content has
 * arrived, 3 the page is built and is the current page, 4 everything it uses has been fetched;
 * -1 the page could not be loaded.
 * A successful load goes 1, 2, 3, 4. Laying the page out and drawing it is a renderer's work and
 * is not done here.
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

    public final void setListener(PageListener listener) {
        this.listener = listener;
    }

    /**
     * Sets a header sent with every request.
     */
    public final void setHeader(String name, String value) {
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
     * Starts loading the page at an absolute address on a new thread; returns at once.
     */
    public final void load(String address) {
        final PageRequest page = new PageRequest(address, PageRequest.PAGE);
        synchronized (this) {
            url = address;
            loading = page;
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
                if (loading != page) {
                    return;
                }
                currentPage = page;
            }
            setState(2);
            build(new String(content, "UTF-8"));
            setState(3);
        } catch (Exception e) {
            setState(-1);
        }
    }

    /**
     * Builds the page's parts from its content; the page is already the current page.
     */
    abstract void build(String content);

    /**
     * Fetches an address with GET and the headers set, following redirects when that is on; the
     * request's address becomes the one finally fetched. An answer other than 200 throws.
     */
    final byte[] fetch(PageRequest request) throws IOException {
        DataCache cache = caching ? DataCache.getInstance() : null;
        while (true) {
            String address = request.getUrl();
            int hash = address.indexOf('#');
            if (hash != -1) {
                address = address.substring(0, hash);
            }
            if (secure && !address.startsWith("https:")) {
                throw new IOException("Not a secure address: " + address);
            }
            if (cache != null) {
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
                if (followRedirects && code / 100 == 3 && location != null) {
                    request.setUrl(resolve(address, location));
                    if (request.getType() == PageRequest.PAGE) {
                        setState(5);
                    }
                    continue;
                }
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
     * Sets the page's state and tells the listener.
     */
    final void setState(int state) {
        if (listener != null) {
            listener.dispatch(state);
        }
    }

    static String getUrl(Game game) {
        return game.url;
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
        int end = indexOfAny(path, "?#", 0);
        java.util.Vector segments = new java.util.Vector();
        int start = 1;
        while (true) {
            int slash = path.indexOf('/', start);
            boolean last = slash == -1 || slash > end;
            String segment = path.substring(start, last ? end : slash);
            if (segment.equals("..") && segments.size() > 0) {
                segments.removeElementAt(segments.size() - 1);
            }
            if (segment.equals("..") || segment.equals(".")) {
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
