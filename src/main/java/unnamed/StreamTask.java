package unnamed;

import java.io.IOException;

/**
 * One request over a stream: a subclass writes the body and takes the response, either handing it
 * to a callback or leaving it for a caller that waits on Connector.lock.
 */
abstract class StreamTask {

    /**
     * Whether the response goes to a callback rather than to a waiting caller.
     */
    protected abstract boolean usesCallback();

    /**
     * Whether the request carries a body; a stream task sends one.
     */
    protected boolean hasBody() {
        return true;
    }

    /**
     * A failed request: a caller waiting on Connector.lock is woken (the subclass has already put
     * the error where it looks); with a callback, which hears only of responses, the error is
     * printed.
     */
    protected void onError(IOException e) {
        // A callback hears only of responses, so the failure is printed and no caller is woken.
        if (usesCallback()) {
            e.printStackTrace();
            return;
        }
        // notify must hold Connector.lock or it throws IllegalMonitorStateException. It wakes only
        // one waiting caller.
        synchronized (Connector.lock) {
            Connector.lock.notify();
        }
    }
}
