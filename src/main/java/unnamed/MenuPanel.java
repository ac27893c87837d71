/*
 * After the base layout, stops unless the current Display is ready; then a hidden, focused and
 * enabled panel opens the display's editor with its title, maximum length and text.
 */
package unnamed;

public final class MenuPanel extends Task {

    public final void layout(int width, int height) {
        super.layout(width, height);
        if (!Display.getCurrent().isReady())
            return;
        if (this.isVisible()) {
            super.layout(width, height);
        } else {
            if (this.hasFocus() && this.isEnabled()) {
                Display.getCurrent().openEditor(this, this.getTitle(), this.getMaxLength(), this.getText());
            }
        }
    }
}
