/*
 * Schedules the document's fetch jobs so that at most maxActive of them run at once. Stylesheet
 * requests added with enqueue become waiting jobs right away and are counted in count; the other
 * requests are first kept as owner-to-URL entries and turned into jobs by rebuild, which merges
 * owners that share a URL into one job. When a job finishes, its slot goes to the next waiting
 * job; the end of the last stylesheet job applies styles and lays the document out again, and once
 * nothing runs, either the leftover entries are rebuilt or the document is given state 4. clear
 * cancels the running jobs and resets everything.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

final class RequestQueue {
    private static int MAX_PENDING;
    private Game document;
    private Vector waiting;
    private Vector running;
    Vector renderQueue;
    Vector loadQueue;
    Vector finishQueue;
    /**
     * Requests waiting to become jobs, one URL per owner; a second request for the same owner
     * replaces the first.
     */
    private Hashtable pendingByKey;
    /**
     * Upper limit on jobs running at the same time; the static block sets it to 2.
     */
    private static int maxActive;
    private int activeCount;
    /**
     * Number of unfinished counted jobs, or -1 when no batch is open; enqueue raises -1 to 0
     * before adding, so two enqueues give 2, and when both finish it reaches 0, styles are applied
     * and it goes back to -1.
     */
    private int count;
    private boolean paused;

    RequestQueue(Game document) {
        this.document = null;
        this.waiting = new Vector();
        this.running = new Vector();
        this.renderQueue = new Vector();
        this.loadQueue = new Vector();
        this.finishQueue = new Vector();
        this.pendingByKey = new Hashtable();
        this.count = -1;
        this.document = document;
    }

    final synchronized void addPending(Owner owner, String sURL) {
        this.pendingByKey.put(owner, sURL);
    }

    /**
     * Bit 2 adds the owner to loadQueue, bit 1 to renderQueue and bit 4 to finishQueue; for
     * example 3 adds it to renderQueue and loadQueue.
     */
    final synchronized void addPendingWithFlags(Owner owner, String sURL, int n) {
        this.addPending(owner, sURL);
        if ((n & 2) != 0) {
            this.loadQueue.addElement(owner);
        }
        if ((n & 1) != 0) {
            this.renderQueue.addElement(owner);
        }
        if ((n & 4) != 0) {
            this.finishQueue.addElement(owner);
        }
    }

    /**
     * The job is only queued here; it starts when flush or a finishing job gives it a slot.
     */
    final synchronized void enqueue(String sURL, String sSource) {
        PageRequest httpRequest = new PageRequest(sURL, PageRequest.STYLESHEET);
        if (sSource != null) {
            httpRequest.setSource(sSource);
        }
        SyncManager asyncHTTPConnectionJob = new SyncManager(this, httpRequest, this.document, this);
        this.waiting.addElement(asyncHTTPConnectionJob);
        if (this.count == -1) {
            ++this.count;
        }
        ++this.count;
    }

    final synchronized int getCount() {
        return this.count;
    }

    /**
     * Counts entries not yet turned into jobs plus waiting jobs; running jobs are not included.
     */
    final int size() {
        return this.pendingByKey.size() + this.waiting.size();
    }

    /**
     * startNext returns false only when nothing is waiting, and only then are the pending entries
     * turned into jobs.
     */
    final synchronized void flush() {
        if (!this.startNext()) {
            this.rebuild();
        }
    }

    /**
     * waiting is emptied first, so the position of a URL in the local list is also the position of
     * its job in waiting. For example, owners A with u1, B with u2 and C with u1 give two jobs,
     * the u1 job carrying the later of A and C as an extra owner; which owner leads depends on the
     * Hashtable's enumeration order.
     */
    private synchronized void rebuild() {
        this.waiting.removeAllElements();
        Vector vector = new Vector();
        Enumeration enumeration = this.pendingByKey.keys();
        while (enumeration.hasMoreElements()) {
            Owner owner = (Owner)enumeration.nextElement();
            int n;
            String s;
            if ((n = vector.indexOf(s = (String)this.pendingByKey.get(owner))) != -1) {
                SyncManager asyncHTTPConnectionJob = (SyncManager)this.waiting.elementAt(n);
                if (asyncHTTPConnectionJob.extraOwners == null) {
                    asyncHTTPConnectionJob.extraOwners = new Vector();
                }
                asyncHTTPConnectionJob.extraOwners.addElement(owner);
                continue;
            }
            SyncManager asyncHTTPConnectionJob = new SyncManager(this, s, owner, this.document, this);
            this.waiting.addElement(asyncHTTPConnectionJob);
            vector.addElement(s);
        }
        this.pendingByKey = new Hashtable();
        if (!this.startNext()) {
            this.document.setState(4);
        }
    }

    private synchronized boolean startNext() {
        // Moves jobs from waiting to running and starts them until maxActive are active; returns
        // false when none were waiting.
        int n = Math.min(this.waiting.size(), RequestQueue.maxActive - this.activeCount);
        for (int i = 0; i < n; ++i) {
            SyncManager asyncHTTPConnectionJob = (SyncManager)this.waiting.firstElement();
            this.waiting.removeElementAt(0);
            this.running.addElement(asyncHTTPConnectionJob);
            ++this.activeCount;
            asyncHTTPConnectionJob.start();
        }
        return n > 0 || this.waiting.size() > 0;
    }

    /**
     * A job passes its slot straight to the next waiting job, so activeCount drops only when
     * nothing is waiting; once it reaches 0, leftover entries are rebuilt into jobs, or the
     * document is given state 4 if there are none.
     */
    final synchronized void onJobFinished(SyncManager asyncHTTPConnectionJob) {
        if (asyncHTTPConnectionJob.request != null) {
            // Only jobs with a non-null request count toward the stylesheet batch.
            --this.count;
        }
        if (this.count == 0) {
            this.count = -1;
            this.document.applyStyles();
            this.document.relayout();
        }
        this.running.removeElement(asyncHTTPConnectionJob);
        if (this.waiting.size() > 0) {
            SyncManager nextJob = (SyncManager)this.waiting.firstElement();
            this.waiting.removeElementAt(0);
            this.running.addElement(nextJob);
            nextJob.start();
        } else {
            --this.activeCount;
        }
        if (this.activeCount == 0) {
            if (this.pendingByKey.size() == 0) {
                this.document.setState(4);
            } else {
                this.rebuild();
            }
        }
    }

    /**
     * Running jobs are only flagged as cancelled and are not waited for; all counters return to
     * their starting values, count to -1.
     */
    final synchronized void clear() {
        this.waiting.removeAllElements();
        this.pendingByKey.clear();
        Enumeration enumeration = this.running.elements();
        while (enumeration.hasMoreElements()) {
            ((SyncManager)enumeration.nextElement()).cancelled = true;
        }
        this.running.removeAllElements();
        this.loadQueue.removeAllElements();
        this.renderQueue.removeAllElements();
        this.finishQueue.removeAllElements();
        this.activeCount = 0;
        this.count = -1;
        this.paused = false;
    }

    /**
     * Running jobs are listed first, then waiting ones, each numbered from 1; jobs without a url
     * show their request's URL after "CSS - ", and the closing count is activeCount.
     */
    public final String toString() {
        String sDescription = "---- Running ----\n";
        int n = 1;
        Enumeration enumeration = this.running.elements();
        while (enumeration.hasMoreElements()) {
            SyncManager asyncHTTPConnectionJob = (SyncManager)enumeration.nextElement();
            if (asyncHTTPConnectionJob.url != null) {
                sDescription = new StringBuffer().append(sDescription).append("#").append(n).append(": ").append(asyncHTTPConnectionJob.url).append("\n").toString();
            } else {
                sDescription = new StringBuffer().append(sDescription).append("#").append(n).append(": CSS - ").append(asyncHTTPConnectionJob.request.getUrl()).append("\n").toString();
            }
            ++n;
        }
        n = 1;
        sDescription = new StringBuffer().append(sDescription).append("Queue:\n").toString();
        enumeration = this.waiting.elements();
        while (enumeration.hasMoreElements()) {
            SyncManager asyncHTTPConnectionJob = (SyncManager)enumeration.nextElement();
            if (asyncHTTPConnectionJob.url != null) {
                sDescription = new StringBuffer().append(sDescription).append("#").append(n).append(": ").append(asyncHTTPConnectionJob.url).append("\n").toString();
            } else {
                sDescription = new StringBuffer().append(sDescription).append("#").append(n).append(": CSS - ").append(asyncHTTPConnectionJob.request.getUrl()).append("\n").toString();
            }
            ++n;
        }
        sDescription = new StringBuffer().append(sDescription).append("---- count:").append(this.activeCount).append(" ----\n").toString();
        return sDescription;
    }

    static {
        maxActive = 2;
        MAX_PENDING = 2;
    }
}
