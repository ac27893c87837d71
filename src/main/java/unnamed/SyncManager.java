package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Vector;

/**
 * One fetch job of a RequestQueue, run on a thread of its own: a stylesheet (request set, url
 * null) or an image wanted by one owner and any extra owners (url set, request null). When the
 * job is done the queue is told, unless the queue was cleared meanwhile.
 */
final class SyncManager implements Runnable {

    private final RequestQueue queue;

    private final Game document;

    final PageRequest request;

    final String url;

    final Owner owner;

    Vector extraOwners;

    /**
     * What was fetched for the owners: the image.
     */
    Object syncContext;

    boolean cancelled;

    /**
     * A stylesheet job. The first queue argument is not kept; the last one is told when the job
     * is done.
     */
    SyncManager(RequestQueue lock, PageRequest request, Game document, RequestQueue queue) {
        // The lock argument is dropped and only the last queue is told.
        this(queue, request, null, null, document);
    }

    /**
     * An image job for an owner. The first queue argument is not kept; the last one is told when
     * the job is done.
     */
    SyncManager(RequestQueue lock, String url, Owner owner, Game document, RequestQueue queue) {
        this(queue, null, url, owner, document);
    }

    private SyncManager(RequestQueue queue, PageRequest request, String url, Owner owner, Game document) {
        this.queue = queue;
        this.request = request;
        this.url = url;
        this.owner = owner;
        this.document = document;
    }

    final void start() {
        new Thread(this).start();
    }

    /**
     * Fetches the address; an image is handed to its owners. Applying a stylesheet is the
     * renderer's work (Game.applyStyles), so its content goes no further. A resource that cannot
     * be fetched or decoded is left out.
     */
    public final void run() {
        Object content = null;
        try {
            // An image job wraps its url in a PageRequest of kind IMAGE.
            byte[] data = document.fetch(request != null ? request : new PageRequest(url, PageRequest.IMAGE));
            // Only image jobs decode. A stylesheet job leaves content null, so only the queue is
            // told.
            if (owner != null) {
                content = Image.createImage(new ByteArrayInputStream(data));
            }
        } catch (Exception e) {
            // A failure leaves content null. The job is still reported finished unless cancelled.
            System.out.println("Not loaded: " + (url != null ? url : request.getUrl()) + " (" + e + ")");
        }
        // The fetch is not interrupted. A job cancelled meanwhile drops its result and does not
        // tell the queue.
        if (cancelled) {
            return;
        }
        if (content != null) {
            // Set before RefreshTask runs, since it is given this job.
            syncContext = content;
            new RefreshTask(this).run();
        }
        queue.onJobFinished(this);
    }

    /**
     * Shows the fetched image on an owner that is a widget. The manager argument is not used.
     */
    static void syncOwner(SyncManager manager, Object image, Owner owner) {
        // Owners that are not widgets get nothing.
        if (owner instanceof Widget) {
            ((Widget) owner).setImage((Image) image);
            owner.repaint();
        }
    }
}
