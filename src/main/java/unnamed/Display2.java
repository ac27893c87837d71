package unnamed;

/**
 * The groups screen: the stored groups in a list, with the commands Open, New, Delete and Back.
 * parentForm is this screen's own form, engine the form it was opened from.
 */
public final class Display2 {

    ItemList list;

    Form parentForm;

    Form engine;

    Display2 display;

    private Item openCommand = new OpenCategoryCommand(this, "Open");

    private Item newCommand = new CreateItemCommand(this, "New");

    private Item deleteCommand = new DeleteCategoryCommand(this, "Delete");

    private Item backCommand = new ResetStateCommand(this, "Back");

    public Display2(Form engine) {
        this.engine = engine;
        this.display = this;
        this.parentForm = new Form("Groups");
        this.list = new ItemList(new RecordStoreManager().getRecords());
        this.list.addListener(new NoOpListener(this));
        this.parentForm.append(this.list);
        this.parentForm.addCommand(this.openCommand);
        this.parentForm.addCommand(this.newCommand);
        this.parentForm.addCommand(this.deleteCommand);
        this.parentForm.addCommand(this.backCommand);
        this.parentForm.setBackCommand(this.backCommand);
        this.parentForm.show();
    }

    /**
     * Reads the stored groups into the list again.
     */
    public final void refresh() {
        this.list.setItems(new RecordStoreManager().getRecords());
    }
}
