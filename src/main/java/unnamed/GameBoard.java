package unnamed;

import java.util.Vector;

/**
 * A part holding blocks, which BlockMoveTasks swap or shuffle. The blocks keep the places the
 * moves give them; the board draws each where it is.
 */
final class GameBoard extends Owner {

    /**
     * Set once a shuffle has run its time.
     */
    private static boolean shuffleFinished;

    private final Vector blocks = new Vector();

    /**
     * The swaps running on this board, null until the first one starts.
     */
    private Vector activeMoves;

    GameBoard(Owner[] blocks) {
        for (int i = 0; i < blocks.length; i++) {
            this.blocks.addElement(blocks[i]);
            blocks[i].setBoard(this);
        }
    }

    static Vector getActiveMoves(GameBoard board) {
        return board.activeMoves;
    }

    static void setActiveMoves(GameBoard board, Vector moves) {
        board.activeMoves = moves;
    }

    static void setShuffleFinished(boolean finished) {
        shuffleFinished = finished;
    }

    final int getBlockCount() {
        return blocks.size();
    }

    final Owner getBlock(int index) {
        return (Owner) blocks.elementAt(index);
    }

    /**
     * Draws the board again with the blocks where they are now.
     */
    final void relayout() {
        repaint();
    }

    /**
     * After a swap the two blocks take each other's place in the board's order, and the second
     * is on this board again. The board is drawn again unless more moves follow.
     */
    final void onBlocksSwapped(Owner first, Owner second, boolean moreMoves) {
        // Both positions are looked up before either is written, so they come from the old order.
        // A block not on the board is not inserted.
        int firstIndex = blocks.indexOf(first);
        int secondIndex = blocks.indexOf(second);
        if (firstIndex >= 0) {
            blocks.setElementAt(second, firstIndex);
        }
        if (secondIndex >= 0) {
            blocks.setElementAt(first, secondIndex);
        }
        // The second block is attached to this board even if it was not found in the order.
        second.setBoard(this);
        // While more moves follow, the redraw waits for the last one, so the board is drawn once.
        if (!moreMoves) {
            relayout();
        }
    }

    /**
     * The board keeps the height it is given.
     */
    public final int getPreferredHeight() {
        // A layout asking for the preferred height gets back the height already set.
        return getHeight();
    }

    public final void paint(Graphics g) {
        for (int i = 0; i < blocks.size(); i++) {
            ((Owner) blocks.elementAt(i)).paint(g);
        }
    }
}
