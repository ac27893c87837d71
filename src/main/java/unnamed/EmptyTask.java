/*
 * A runnable holding its game whose run returns at once without touching that game, so posting it
 * anywhere does no work.
 */
package unnamed;

import com.flurry.agent.Agent;

final class EmptyTask implements Runnable {
    /**
     * Owning game.
     */
    private final Game owner;

    /**
     * Creates new task.
     */
    EmptyTask(Game session) {

        this.owner = session;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        try {
            return;
        } catch (Throwable e) {
            Agent.doLogException(e, 56);
        }
    }
}
