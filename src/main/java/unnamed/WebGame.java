package unnamed;

/**
 * A Game for HTML pages. Building a page finds its tags: each &lt;a href&gt; becomes an HtmlLink
 * with the text up to the next tag, each &lt;img&gt; a Widget with its alt text, a
 * &lt;meta http-equiv="refresh"&gt; sets the page's refresh, and when the options are enabled
 * the images and &lt;link rel="stylesheet"&gt; sheets are queued to be fetched. Links and images
 * with an id (or a link's name) are kept by it for anchors. Other tags and the text are the
 * renderer's, which is not rebuilt.
 */
public final class WebGame extends Game {

    private final GameOptions options;

    public WebGame(GameOptions options) {
        this.options = options;
    }

    void build(String content) {
        RequestQueue queue = Game.getQueue(this);
        int start;
        int end = 0;
        // The next search starts at the previous '>', so tags are found in order. A '<' with no
        // '>' after it ends the loop.
        while ((start = content.indexOf('<', end)) != -1 && (end = content.indexOf('>', start)) != -1) {
            String tag = content.substring(start + 1, end);
            String name = tag;
            for (int i = 0; i < tag.length(); i++) {
                // The name ends at the first blank, or at a '/' after the first character. "br/"
                // gives "br", but a closing "/a" keeps its slash and so matches none of the names
                // below.
                if (tag.charAt(i) <= ' ' || tag.charAt(i) == '/' && i > 0) {
                    name = tag.substring(0, i);
                    break;
                }
            }
            name = name.toLowerCase();
            Owner part = null;
            if (name.equals("a") && attribute(tag, "href") != null) {
                int next = content.indexOf('<', end);
                // The link text runs to the next '<', or to the end of the content, and is
                // trimmed: "<a href=x> Home </a>" gives "Home".
                String text = content.substring(end + 1, next == -1 ? content.length() : next).trim();
                part = new HtmlLink(text, attribute(tag, "href"), this, null, true);
            } else if (name.equals("img")) {
                String alt = attribute(tag, "alt");
                part = new Widget(alt == null ? "" : alt);
                if (options.isEnabled() && attribute(tag, "src") != null) {
                    queue.addPending(part, resolveUrl(attribute(tag, "src")));
                }
            } else if (name.equals("link") && options.isEnabled() && "stylesheet".equalsIgnoreCase(attribute(tag, "rel"))
                    && attribute(tag, "href") != null) {
                // The stylesheet is queued without becoming a part, so it is never kept under an
                // id.
                queue.enqueue(resolveUrl(attribute(tag, "href")), resolveUrl(null));
            } else if (name.equals("meta") && "refresh".equalsIgnoreCase(attribute(tag, "http-equiv"))) {
                String refresh = attribute(tag, "content");
                // Example: content "5; url=next.html" gives setRefresh(5, "next.html"). Content
                // with no ';' is all number and gives no URL.
                int semicolon = refresh.indexOf(';');
                // The search uses the lowered text, but the URL is cut from the original, so its
                // case is kept.
                int at = refresh.toLowerCase().indexOf("url=");
                setRefresh(Integer.parseInt(refresh.substring(0, semicolon == -1 ? refresh.length() : semicolon).trim()),
                        at == -1 ? null : unquote(refresh.substring(at + 4).trim()));
            }
            String id = attribute(tag, "id");
            // Only links fall back to name for their id.
            if (id == null && name.equals("a")) {
                id = attribute(tag, "name");
            }
            // Only links and images make parts, and only those with an id are kept.
            if (part != null && id != null) {
                getItems().put(id, part);
            }
        }
    }

    /**
     * The value of a tag's attribute, quoted or not, or null when the tag has no such attribute;
     * the name is matched ignoring case.
     */
    static String attribute(String tag, String name) {
        // Attribute names are searched in the lowered tag, so a name matches ignoring case only
        // when it is passed in lower case, as every call here does.
        String lower = tag.toLowerCase();
        int at = 0;
        // The first search starts at index 1, so at is never 0 and the check of the character
        // before it stays in range.
        while ((at = lower.indexOf(name, at + 1)) != -1) {
            int i = at + name.length();
            while (i < tag.length() && tag.charAt(i) <= ' ') {
                i++;
            }
            // The name must follow a blank and be followed (blanks allowed) by '='. "xhref=" and
            // "hrefs=" are passed over.
            if (tag.charAt(at - 1) > ' ' || i == tag.length() || tag.charAt(i) != '=') {
                continue;
            }
            i++;
            while (i < tag.length() && tag.charAt(i) <= ' ') {
                i++;
            }
            if (i < tag.length() && (tag.charAt(i) == '"' || tag.charAt(i) == '\'')) {
                // A quoted value runs to the matching quote, or to the end of the tag when there
                // is none.
                return unquote(tag.substring(i));
            }
            int stop = i;
            // An unquoted value runs to the next blank.
            while (stop < tag.length() && tag.charAt(stop) > ' ') {
                stop++;
            }
            return tag.substring(i, stop);
        }
        return null;
    }

    /**
     * The text inside the quotes a value starts with, or the value when it starts with none.
     */
    private static String unquote(String value) {
        if (value.length() > 0 && (value.charAt(0) == '"' || value.charAt(0) == '\'')) {
            // The closing quote must match the opening one: "'a \"b' c" gives a "b.
            int close = value.indexOf(value.charAt(0), 1);
            return value.substring(1, close == -1 ? value.length() : close);
        }
        return value;
    }
}
