package unnamed;

/**
 * Two blocks trading places (BlockMoveTask): from start, each moves in a straight line to where
 * the other was and gets there after the given time.
 */
final class SwapAnimation {

    private final int duration;

    private Owner first;

    private Owner second;

    /**
     * x and y of the first block, then x and y of the second.
     */
    private Texture[] motions;

    SwapAnimation(int duration) {
        this.duration = duration;
    }

    final void setBlocks(Owner first, Owner second) {
        this.first = first;
        this.second = second;
    }

    final void start() {
        // Positions are read now, so setBlocks must come before start. All four motions share one
        // duration.
        motions = new Texture[] {
                Texture.between(first.getX(), second.getX(), duration),
                Texture.between(first.getY(), second.getY(), duration),
                Texture.between(second.getX(), first.getX(), duration),
                Texture.between(second.getY(), first.getY(), duration) };
        // They start together and so finish together, which is why step checks only the first.
        for (int i = 0; i < motions.length; i++) {
            motions[i].start();
        }
    }

    /**
     * Moves both blocks to where they are now on their way; false once they have arrived.
     */
    final boolean step() {
        // Read before the values, so a last step leaves both blocks at their end places.
        boolean running = !motions[0].isReady();
        // Needs start before it and no stop since, as motions is null otherwise.
        first.setX(motions[0].getValue());
        first.setY(motions[1].getValue());
        second.setX(motions[2].getValue());
        second.setY(motions[3].getValue());
        return running;
    }

    final void stop() {
        // The blocks stay where the last step left them, not at their end places.
        motions = null;
    }

    final void handleEvent(Graphics g) {
        first.paint(g);
        second.paint(g);
    }
}
