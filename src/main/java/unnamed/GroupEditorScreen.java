/*
 * Builds a "New Group" form with one single-line name field and Save and Back commands. Back is
 * also registered as the form's back command. The parent form and GroupsScreen are kept in fields
 * so the command objects, which receive this screen, can reach them.
 */
package unnamed;

public final class GroupEditorScreen
{
  Form parentForm = null;
  Form form = null;
  TextField nameField = null;

  GroupsScreen groupsScreen;

  private Item saveCommand = new SaveCommand(this, "Save");
  private Item backCommand = new BackCommand(this, "Back");

  public GroupEditorScreen(Form parentForm, GroupsScreen groupsScreen) {
    this.parentForm = parentForm;
    this.groupsScreen = groupsScreen;
    new RecordStoreManager();
    this.form = new Form("New Group");
    this.nameField = new TextField();
    this.nameField.setMultiLine(false);
    this.form.setLayout(new FormLayout(2));
    this.form.addCommand(this.saveCommand);
    this.form.addCommand(this.backCommand);
    this.form.setBackCommand(this.backCommand);
    this.form.append(new Widget("Group Name"));
    this.form.append(this.nameField);
    this.nameField.setHint("Enter Name");
    // Refreshed only after every item and command has been added.
    this.form.refresh();
  }
}
