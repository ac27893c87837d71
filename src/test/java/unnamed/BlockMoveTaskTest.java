package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Swapping two blocks of a board: the move stays registered while it runs, then the blocks have
 * traded places and order.
 */
public class BlockMoveTaskTest {

    /**
     * Each block wants a height of 10 and draws nothing.
     */
    private static Owner block(int x, int y) {
        Owner block = new Owner() {
            public int getPreferredHeight() {
                return 10;
            }

            public void paint(Graphics g) {
            }
        };
        block.setX(x);
        block.setY(y);
        return block;
    }

    private final Owner first = block(0, 0);

    /**
     * The three blocks sit at (0,0), (50,10) and (100,20), so each swap can be checked by
     * position.
     */
    private final Owner second = block(50, 10);

    private final Owner third = block(100, 20);

    private final GameBoard board = new GameBoard(new Owner[] { first, second, third });

    private final boolean[] finished = new boolean[1];

    private BlockMoveTask swap(int duration) {
        // The board is put on a form before the move is made.
        new Form("Board").append(board);
        BlockMoveTask task = new BlockMoveTask(board, first, second, new SwapAnimation(duration));
        // A move still pending keeps the form from being refreshed on a screen there is not.
        task.pendingMoves = 1;
        task.onFinished = new Runnable() {
            public void run() {
                finished[0] = true;
            }
        };
        return task;
    }

    @Test
    public void runningSwapIsRegisteredOnceWithTheBoard() {
        // A minute-long swap is still running after both steps.
        BlockMoveTask task = swap(60000);
        assertTrue(task.step());
        // A second step does not register the move again.
        assertTrue(task.step());
        assertEquals(1, GameBoard.getActiveMoves(board).size());
        assertSame(task, GameBoard.getActiveMoves(board).elementAt(0));
        assertFalse(finished[0]);
    }

    @Test
    public void shuffleGoesOnUntilItsTimeIsUp() throws Exception {
        // The shuffle draws the board on the screen.
        App.start(new String[0]);
        // Twelve tracks, each going from 0 to 10 in 5 ms. The shuffle's own 60000 ms keeps step
        // true.
        Texture[][] tracks = new Texture[4][3];
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 3; j++) {
                tracks[i][j] = Texture.between(0, 10, 5);
            }
        }
        assertTrue(new BlockMoveTask(board, 60000, tracks).step());
    }

    @Test
    public void finishedSwapLeavesTheBlocksInEachOthersPlace() {
        // A swap of duration 0 finishes on its first step.
        BlockMoveTask task = swap(0);
        assertFalse(task.step());
        // The first block takes the second's place, and the second takes the first's.
        assertEquals(50, first.getX());
        assertEquals(10, first.getY());
        assertEquals(0, second.getX());
        assertEquals(0, second.getY());
        assertSame(second, board.getBlock(0));
        assertSame(first, board.getBlock(1));
        assertSame(third, board.getBlock(2));
        assertEquals(0, GameBoard.getActiveMoves(board).size());
        assertTrue(finished[0]);
        // Running a finished task must not throw.
        task.run();
    }
}
