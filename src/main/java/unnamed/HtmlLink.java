/*
 * Implements a clickable link whose visible parts can be split over several pieces, each piece a
 * separate link object. Pieces built with a parent register themselves in that parent's children
 * and cannot take focus. A selection change on any piece is routed to the parentless root, which
 * applies it to every piece and, once enableTarget has been called, to its container. Activating a
 * piece navigates to its URL, either to an anchor in the current document or to a page load.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

final class HtmlLink extends Button implements Listener {
    private String url;
    private Game document;
    private Vector children;
    HtmlLink parent;
    boolean topLevel;
    private boolean hasTarget;
    boolean useOffset;

    /**
     * The first link created for a document is stored as its firstLink; later links leave it
     * unchanged.
     */
    HtmlLink(String name, String dest, Game doc, HtmlLink parent, boolean topLevel) {
        super(name);
        this.setName("HTMLLink");
        this.url = dest;
        this.document = doc;
        this.parent = parent;
        this.topLevel = topLevel;
        this.setDecorated(false);
        this.addListener(this);
        if (parent != null) {
            this.setFocusable(false);
            HtmlLink.child(parent, this);
        }
        if (doc.firstLink == null) {
            doc.firstLink = this;
        }
    }

    /**
     * A child piece never changes only itself: it hands the change to its root, which updates all
     * pieces and then sets its own state through setSelectedDirect so that this override is not
     * entered again.
     */
    public final void setSelected(boolean selected) {
        if (this.parent != null) {
            this.parent.propagate(selected);
            this.parent.setSelectedDirect(selected);
            return;
        }
        this.propagate(selected);
        super.setSelected(selected);
    }

    /**
     * Only a root acts here; each child is updated through setSelectedDirect rather than
     * setSelected, which would send the call back to the root.
     */
    private void propagate(boolean selected) {
        if (this.parent != null) {
            return;
        }
        if (this.children != null) {
            Enumeration enumeration = this.children.elements();
            while (enumeration.hasMoreElements()) {
                HtmlLink child = (HtmlLink)enumeration.nextElement();
                child.setSelectedDirect(selected);
                child.repaint();
            }
        }
        if (this.hasTarget) {
            this.getContainer().setSelected(selected);
            this.getContainer().refreshState();
        }
    }

    /**
     * Has no effect on child pieces, because only a root passes selection on to its container.
     */
    final void enableTarget() {
        if (this.parent == null) {
            this.hasTarget = true;
        }
    }

    /**
     * With useOffset and a hit cell, the hit position relative to this link is appended as a
     * query; for example url "map", row 15, x 10, column 8 and y 3 give "map?5,5". A row of -1
     * falls back to the plain URL.
     */
    public final void onCommand(CellHit event) {
        if (this.useOffset && event.getRow() != -1) {
            HtmlLink.navigate(this.document, new StringBuffer().append(this.url).append("?").append(event.getRow() - this.getX()).append(",").append(event.getColumn() - this.getY()).toString());
            return;
        }
        HtmlLink.navigate(this.document, this.url);
    }

    /**
     * A URL starting with "#" scrolls to the named anchor without the "#", so "#top" calls
     * goToAnchor("top"); any other URL is resolved against the document and loaded.
     */
    static void navigate(Game document, String sURL) {
        if (document.getCurrentPage() != null) {
            document.resolveUrl(sURL);
        }
        if (!sURL.startsWith("#")) {
            document.load(document.resolveUrl(sURL));
            return;
        }
        document.goToAnchor(sURL.substring(1));
    }

    private static void child(HtmlLink parent, HtmlLink link) {
        if (parent.children == null) {
            parent.children = new Vector();
        }
        parent.children.addElement(link);
    }

    // Applies the selection state without propagating it to the other parts of the link.
    private void setSelectedDirect(boolean selected) {
        super.setSelected(selected);
    }
}
