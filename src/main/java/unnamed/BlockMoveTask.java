package unnamed;

import com.flurry.agent.Agent;

import java.util.Vector;

/**
 * Moves blocks on a game board: either swaps two blocks or shuffles the
 * blocks of the board for a given time.
 * 
 * @see GameBoard
 */
final class BlockMoveTask implements Focusable, Runnable {

    /**
     * Set only in shuffle mode; elapsed time is measured from construction, not from the first
     * step.
     */
    private long startTime;
    private SwapAnimation animation;
    private int duration;
    private Owner first;
    private Owner second;
    /* Is this running yet */
    private boolean started = false;
    /* Reference to the Game board */
    private GameBoard board;
    private boolean finished = false;
    /* 1 swaps two blocks, 2 shuffles the board. */
    private int mode;

    private Form form;
    /**
     * Four rows, one per block index: x, y, target x and target y, read in that order by step.
     */
    private Texture[][] shuffleTracks;
    Runnable onFinished;

    /* Steps of the animation started on the first block after the swap */
    int extraMoves;
    /**
     * Any value above zero suppresses the final refresh and is passed to onBlocksSwapped as true.
     */
    int pendingMoves;

    /**
     * Constructor which creates a task that swaps two blocks in
     * {@link #board}.
     */
    public BlockMoveTask(GameBoard board, Owner first, Owner second, SwapAnimation animation) {
        // Mode 1 keeps the board's form so finish can remove this task from it.
        mode = 1;
        this.animation = animation;
        this.second = second;
        this.first = first;
        this.board = board;
        form = board.getForm();
    }

    /**
     * Constructor which creates a task that shuffles the blocks in a
     * game board for a specified time.
     */
    public BlockMoveTask(GameBoard board, int duration, Texture[][] shuffleTracks) {
        // The shuffle constructor never sets form, first, second or animation, so finish must not
        // be reached in mode 2.
        mode = 2;
        this.startTime = System.currentTimeMillis();
        this.duration = duration;
        this.board = board;
        this.shuffleTracks = shuffleTracks;
    }

    /**
     * Processes the move. This method will continue to be called until it
     * returns false to signal that the movement is complete.
     */
    public final boolean step() {
        switch (mode) {

            case 2: // Shuffle the blocks in the board.
                int count = board.getBlockCount();
                for (int i = 0; i < count; i++) {
                    Owner block;
                    if ((block = board.getBlock(i)) == null) {
                        continue;
                    }
                    // Every non-null block needs an entry in all four rows at its index, or this
                    // throws.
                    block.setX(shuffleTracks[0][i].getValue());
                    block.setY(shuffleTracks[1][i].getValue());
                    block.setTargetX(shuffleTracks[2][i].getValue());
                    block.setTargetY(shuffleTracks[3][i].getValue());
                }

                board.relayout();
                // Returns false once the time is up; until then the caller steps the shuffle again.
                if (System.currentTimeMillis() - startTime >= this.duration) {
                    GameBoard.setShuffleFinished(true);
                    Form boardForm = board.getForm();
                    boardForm.remove(this);
                    boardForm.refresh();

                    // Sets the flag under the same lock run() waits on, so its 50 ms wait loop
                    // ends promptly.
                    synchronized (this) {
                        finished = true;
                        notify();
                        return false;
                    }
                } else {
                    return true;
                }

            case 1: // Swap the two given blocks on the board.
            default:
                // The first call registers this task in the board's active moves, creating the
                // list if none exists yet.
                if (!started) { // Haven't started yet.
                    animation.setBlocks(first, second);
                    animation.start();
                    started = true;

                    if (GameBoard.getActiveMoves(board) == null) {
                        GameBoard.setActiveMoves(board, new Vector());
                    }

                    GameBoard.getActiveMoves(board).addElement(this);
                }

                boolean running;
                if (!(running = animation.step())) {
                    // The task leaves the list before finish, whose check for an empty list would
                    // otherwise always see this task.
                    GameBoard.getActiveMoves(board).removeElement(this);
                    finish();
                }

                return running;
        }
    }

    /**
     * Only the last active move on the board starts the size animation or refreshes the form.
     */
    public final void finish() {
        form.remove(this);
        second.setBoard(null);
        board.onBlocksSwapped(first, second, extraMoves > 0 || pendingMoves > 0);
        animation.stop();
        if (GameBoard.getActiveMoves(board).size() == 0) {
            // No other moves are still active.
            if (extraMoves >= 0) {
                if (extraMoves > 0) {
                    // Start the follow-up animation on the first block.
                    Owner target = first;
                    // Each track interpolates over extraMoves steps from the current size toward
                    // the target size.
                    Texture widthTrack = Texture.between(target.getWidth(), target.getTargetWidth(), extraMoves);
                    Texture heightTrack = Texture.between(target.getHeight(), target.getTargetHeight(), extraMoves);
                    widthTrack.start();
                    heightTrack.start();
                    target.setSize(new View(target.getWidth(), target.getHeight()));
                    target.getForm().add(new SpriteRenderer(target, widthTrack, heightTrack));
                    target.getForm().refresh();
                } else if (pendingMoves <= 0) {
                    form.refresh();
                }
            }
        }

        synchronized (this) {
            finished = true;
            notify();
        }
        // Runs after the finished flag is set, so a waiting run() may already have returned.
        if (onFinished != null) {
            onFinished.run();
        }
    }

    public final void handleEvent(Graphics g) {
        animation.handleEvent(g);
    }

    /**
     * Blocks the calling thread until finish or the shuffle timeout sets finished, polling every
     * 50 ms.
     */
    public final void run() {
        try {
            while (!finished) {
                try {
                    synchronized (this) {
                        wait(50);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            // A Throwable is logged with tag 960 and ends the wait instead of propagating.
            Agent.doLogException(e, 960L);
        }
    }

}
