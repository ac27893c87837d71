package unnamed;

/**
 * Told each state a Game's page goes through (the numbers are listed on Game).
 */
public abstract class PageListener {

    /**
     * Hands a state to onPageEvent; the game calls it through a DelayedCall.
     */
    final void dispatch(int state) {
        // Runs the listener on the calling thread; every state is handed on unfiltered.
        onPageEvent(state);
    }

    /**
     * Called with each state the page goes through, in order, on the thread that loads it.
     */
    public abstract void onPageEvent(int event);
}
