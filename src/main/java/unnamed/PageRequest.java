package unnamed;

/**
 * One address to fetch for a Game: a page, a stylesheet or an image. The address changes when a
 * redirect is followed.
 */
final class PageRequest {

    static final int PAGE = 0;

    static final int STYLESHEET = 1;

    static final int IMAGE = 2;

    private String url;

    /**
     * The type is fixed when the request is made; only the address changes as redirects are
     * followed.
     */
    private final int type;

    /**
     * This is null until setSource is called.
     */
    private String source;

    PageRequest(String url, int type) {
        this.url = url;
        this.type = type;
    }

    final String getUrl() {
        return url;
    }

    final void setUrl(String url) {
        this.url = url;
    }

    final int getType() {
        return type;
    }

    /**
     * The address of the page that uses this one; it is sent as the Referer header.
     */
    final String getSource() {
        return source;
    }

    final void setSource(String source) {
        this.source = source;
    }
}
