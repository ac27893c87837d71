package unnamed;

import com.flurry.agent.Agent;

/**
 * Passes a fixed index to the game's scheduler when run.
 */
final class DelayedCall implements Runnable {
    /**
     * Owning game.
     */
    private final Game owner;

    /**
     * Value passed to the scheduler.
     */
    private final int callIndex;

    /**
     * Creates new call.
     *
     * @param callIndex value passed to the scheduler
     */
    DelayedCall(Game session, final int callIndex) {

         this.owner = session;
         this.callIndex = callIndex;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        try {
            Game.getListener(owner).dispatch(callIndex);
        } catch (Throwable e) {
            // Failures are logged under code 55 and otherwise swallowed.
            Agent.doLogException(e, 55);
        }
    }

}
