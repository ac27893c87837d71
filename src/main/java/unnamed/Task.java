package unnamed;

/**
 * A text field that edits its text in the phone's editor, titled with its hint, and that can
 * stand on a form in the place of a part still loading.
 */
public class Task extends TextField {

    /**
     * The title of the phone's editor: the field's hint.
     */
    public final String getTitle() {
        return getHint();
    }

    public final int getMaxLength() {
        // The limit passed to the editor, 100 unless changed.
        return maxSize;
    }

    public final boolean hasFocus() {
        return Display.getInstance().isFocused(this);
    }

    /**
     * The form the field is on; it puts the loaded part in the field's place.
     */
    public final Form getLoader() {
        // The field itself does not replace anything.
        return getForm();
    }
}
