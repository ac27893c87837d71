package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * Saves the group named in the New Group form, unless a group of that name (ignoring case) is
 * already stored, then refreshes the groups screen the form was opened from, if any.
 */
final class SaveCommand extends Item {

    private final GroupEditorScreen owner;

    SaveCommand(GroupEditorScreen owner, String text) {
        super(text);
        this.owner = owner;
    }

    public final void onCommand(CellHit hit) {
        String name = owner.nameField.getText();
        RecordStoreManager manager = new RecordStoreManager();
        // The name is checked before the store is opened. An existing name ends the command with
        // only an alert.
        if (manager.hasRecord(name)) {
            Alerts.show("Group Exists", "A group named " + name + " is already there.", null, 4, null, 2000L);
            return;
        }
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(manager.storeName, true);
            Record group = new Record();
            group.setName(name);
            // getNextRecordID is the id addRecord below assigns, so the stored id matches the
            // record's own id.
            group.setId(store.getNextRecordID());
            byte[] data = group.getData();
            store.addRecord(data, 0, data.length);
        } catch (Exception ex) {
            ex.printStackTrace();
            Alerts.show("Failed", "The group could not be saved.", null, 4, null, 2000L);
            return;
        } finally {
            // Runs on success and on failure, before the alerts below.
            RecordStoreManager.close(store);
        }
        // The field is cleared only after the record was stored.
        owner.nameField.setText("");
        Alerts.show("Group Saved", "The group " + name + " has been saved.", null, 4, null, 2000L);
        if (owner.groupsScreen != null) {
            owner.groupsScreen.refresh();
        }
    }
}
