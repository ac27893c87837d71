package unnamed;

import com.flurry.agent.Agent;

/**
 * Runs the first task's loader with both tasks, logging any failure instead of letting it escape.
 */
final class LoadTask implements Runnable {
    /**
     * Loading task.
     */
    private final Task first;

    /**
     * Task passed to the loader together with the loading task.
     */
    private final Task second;

    /**
     * Creates new loading task.
     */
    LoadTask(Game session, Task loading, Task ready) {

        this.first = loading;
        this.second = ready;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        try {
            first.getLoader().load(first, second, null);
        } catch (Throwable e) {
            // Failures are logged under code 57 and otherwise swallowed.
            Agent.doLogException(e, 57);
        }
    }
}
