/*
 * Loads a page after a delay, as for a redirect or refresh: it sleeps delaySeconds, then, unless
 * cancelled was set in the meantime, resolves url against the document and loads it. Any throwable
 * is logged through the Flurry agent instead of escaping the thread.
 */
package unnamed;

import com.flurry.agent.Agent;

final class RedirectTask implements Runnable {
    private int delaySeconds;
    private String url;
    private Game document;
    boolean cancelled;

    public RedirectTask(Game source, Game document, int n, String url) {
        this.delaySeconds = n;
        this.url = url;
        this.document = document;
    }

    public final void run() {
        try {
            boolean hadUrl = false;
            try {
                Thread.sleep(this.delaySeconds * 1000);
            }
            catch (InterruptedException ex) {
                System.out.println("Warning: Redirect/Refresh thread sleep interrupted, page may refresh sooner than expected.");
            }
            if (!this.cancelled) {
                if (this.url != null) {
                    hadUrl = true;
                }
                this.url = this.document.resolveUrl(this.url);
                // The document state changes to 5 only when a URL was given before resolving; with
                // a null URL the state is left alone and whatever resolveUrl returns for null is
                // loaded.
                if (hadUrl) {
                    this.document.setState(5);
                }
                this.document.load(this.url);
            }
        }
        catch (Throwable e) {
            Agent.doLogException(e, 596L);
        }
    }
}
