package unnamed;

/**
 * A part that a SingleSelectGroup keeps to one selection at a time, like a radio button.
 */
public interface Selectable {

    /**
     * Whether the part was already selected when it joined the group; the group then makes it
     * the selection.
     */
    boolean isPreselected();

    /**
     * Sets the part's selected state as the group moves its one selection.
     */
    void setSelected(boolean selected);

    /**
     * Sets the part's selected state on the part's own account; the group calls it with false
     * when it clears its selection.
     */
    void setActive(boolean active);

    /**
     * Tells the part which group it belongs to.
     */
    void setGroup(SingleSelectGroup group);
}
