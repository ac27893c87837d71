package unnamed;

/**
 * A command: a label shown in the form's soft menu, or the content of a button. It is its own
 * listener, so a subclass overrides onCommand to act when the command is chosen.
 */
public class Item implements Listener {

    private String label;

    public Item(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }

    /**
     * Commands carry no image.
     */
    public final Image getImage() {
        return null;
    }

    /**
     * Commands use the default (left) alignment.
     */
    public final int getAlignment() {
        return 0;
    }

    /**
     * By default nothing happens, so a plain Item can serve as a command with no action.
     */
    public void onCommand(CellHit hit) {
    }
}
