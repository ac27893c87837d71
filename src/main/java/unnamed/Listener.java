package unnamed;

/**
 * Receives the hit events of a button, a list or a form command.
 */
public interface Listener {

    /**
     * Called when the item, button or row this listener is registered on is chosen.
     *
     * @param hit the hit event
     */
    void onCommand(CellHit hit);
}
