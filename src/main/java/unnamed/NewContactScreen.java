package unnamed;

/**
 * The New Contact form: name, number and one of the stored groups, with Save and Back. Given an
 * existing contact it starts from that contact's name and number; given a contacts list, Save
 * refreshes it. Null for both makes a new contact from empty fields.
 */
public final class NewContactScreen {

    TextField nameField;

    TextField numberField;

    ChoiceGroup groupChoice;

    ContactListScreen listScreen;

    private Item saveCommand = new SaveContactCommand(this, "Save");

    public NewContactScreen(Form parentForm, ContactRecord contact, ContactListScreen listScreen) {
        this.listScreen = listScreen;
        RecordStoreManager groups = new RecordStoreManager();
        // Without a stored group a contact cannot be given one. So an alert shows, no form is
        // built, and the fields stay null.
        if (groups.getRecords().size() == 0) {
            Alerts.show("No Groups", "Please create a Group first before you can add a contact.", null, 4, null, 2000L);
            return;
        }
        Form form = new Form("New Contact");
        this.nameField = new TextField();
        this.nameField.setMultiLine(false);
        this.nameField.setHint("Enter Name");
        this.numberField = new TextField();
        this.numberField.setMultiLine(false);
        this.numberField.setHint("Enter Number");
        // Only the name and number come from the contact; the group choice is not set from it.
        if (contact != null) {
            this.nameField.setText(contact.getName());
            this.numberField.setText(contact.getNumber());
        }
        this.groupChoice = new ChoiceGroup(groups.getRecordNames());
        // Back returns to the form this screen was opened from, with or without a contacts list.
        Item backCommand = new ReturnCommand(parentForm, "Back");
        form.addCommand(this.saveCommand);
        form.addCommand(backCommand);
        form.setBackCommand(backCommand);
        form.append(new Widget("Name"));
        form.append(this.nameField);
        form.append(new Widget("Number"));
        form.append(this.numberField);
        form.append(new Widget("Group"));
        form.append(this.groupChoice);
        form.show();
    }
}
