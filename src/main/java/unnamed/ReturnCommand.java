package unnamed;

/**
 * Back: brings the form the screen was opened from on screen again.
 */
final class ReturnCommand extends Item {

    private final Form parentForm;

    ReturnCommand(Form parentForm, String text) {
        super(text);
        this.parentForm = parentForm;
    }

    public final void onCommand(CellHit hit) {
        // The Engine is built on the parent form before that form's close runs.
        new Engine(this.parentForm);
        this.parentForm.close();
    }
}
