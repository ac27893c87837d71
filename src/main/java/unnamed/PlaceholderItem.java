/*
 * Labelled content item that builds no content.
 */
package unnamed;

final class PlaceholderItem
extends ContentItem {
	PlaceholderItem(Context context, String label) {
		super(label);
	}

	@Override
	protected final void buildContent() {
	}
}
