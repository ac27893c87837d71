package unnamed;

final class CachedItem extends Widget {

    private String key;
    private Game owner;

    /**
     * The first Game argument is not stored; only the second one becomes the owner that entries
     * are looked up in.
     */
    CachedItem(Game game, String s, Game owner, String key) {
        super(s);
        this.key = key;
        this.owner = owner;
    }

    public final void layout(int width, int height) {
        this.syncFromOwner();
        super.layout(width, height);
    }

    // hands the owner's entry for this key back to the owner, if there is one
    final void syncFromOwner() {
        Owner entry = (Owner) this.owner.getItems().get(this.key);
        if (entry != null)
            this.owner.update(entry);
    }
}
