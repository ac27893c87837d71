package unnamed;

/**
 * The groups screen: the stored groups in a list, with the commands Open, New, Delete and Back.
 * form is this screen's own form, parentForm the form it was opened from.
 */
public final class GroupsScreen {

    ItemList list;

    Form form;

    Form parentForm;

    GroupsScreen screen;

    private Item openCommand = new OpenCategoryCommand(this, "Open");

    private Item newCommand = new CreateItemCommand(this, "New");

    private Item deleteCommand = new DeleteCategoryCommand(this, "Delete");

    private Item backCommand = new ResetStateCommand(this, "Back");

    public GroupsScreen(Form parentForm) {
        this.parentForm = parentForm;
        this.screen = this;
        this.form = new Form("Groups");
        this.list = new ItemList(new RecordStoreManager().getRecords());
        this.list.addListener(new NoOpListener(this));
        this.form.append(this.list);
        this.form.addCommand(this.openCommand);
        this.form.addCommand(this.newCommand);
        this.form.addCommand(this.deleteCommand);
        this.form.addCommand(this.backCommand);
        // Back is also the form's back command, so the device's back key runs the same
        // ResetStateCommand as the menu entry.
        this.form.setBackCommand(this.backCommand);
        this.form.show();
    }

    /**
     * Reads the stored groups into the list again.
     */
    public final void refresh() {
        // A new RecordStoreManager reads the store each time, so the list shows what is stored
        // now, and the selection returns to the first row.
        this.list.setItems(new RecordStoreManager().getRecords());
    }
}
