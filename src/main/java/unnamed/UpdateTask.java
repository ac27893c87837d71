/*
 * On run, resets the game when its queue count is -1, then sets state 4 if the queue is empty or
 * flushes it otherwise, and finally jumps to the URL's anchor. Any throwable is logged rather than
 * escaping.
 */
package unnamed;

import com.flurry.agent.Agent;

final class UpdateTask implements Runnable {
    /**
     * Owning game.
     */
    private final Game owner;

    /**
     * Creates task.
     */
    UpdateTask(Game session) {

        this.owner = session;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        try {
            if (Game.getQueue(owner).getCount() == -1) {
                owner.reset();
            }

            if (Game.getQueue(owner).size() == 0) {
                owner.setState(4);
            } else {
                Game.getQueue(owner).flush();
            }

            if (Game.getUrl(owner) != null) {
                int index = Game.getUrl(owner).indexOf('#');
                // An anchor is followed only when text comes after '#', so "page#" is ignored
                // while "page#intro" goes to "intro".
                if (index != -1 && Game.getUrl(owner).length() > index + 1) {
                    String tocLink = Game.getUrl(owner).substring(index + 1);
                    owner.goToAnchor(tocLink);
                }
            }
        } catch (Throwable e) {
            Agent.doLogException(e, 52);
        }
    }

}
