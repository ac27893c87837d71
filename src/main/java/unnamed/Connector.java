package unnamed;

/**
 * Sends text bodies through stream tasks. A caller that gives no response handler waits on lock
 * until the task has put the response stream, or the error, into its result.
 */
final class Connector {

    /**
     * The monitor a waiting caller waits on and a finished stream task notifies.
     */
    static final Object lock = new Object();
}
