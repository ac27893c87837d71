package unnamed;

/**
 * A labelled part whose content a subclass builds in buildContent.
 */
abstract class ContentItem extends Widget {

    ContentItem(String label) {
        // The label goes to Widget unchanged.
        super(label);
    }

    /**
     * Builds the part's content; an item without content does nothing here.
     */
    protected abstract void buildContent();
}
