/*
 * Deletes the selected category after a Yes/No confirmation, then removes that category's contacts
 * and refreshes the owning screen. The category record is found by scanning the store for a record
 * whose name matches case-insensitively and whose id matches.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

final class DeleteCategoryCommand
extends Item {
	private final GroupsScreen owner;

	DeleteCategoryCommand(GroupsScreen owner, String text) {
		super(text);
		this.owner = owner;
	}

	public final void onCommand(CellHit hit) {
		try {
			Record group = (Record)this.owner.list.getSelectedItem();
			RecordStoreManager storeManager = new RecordStoreManager();
			// If the user declines, nothing is deleted, but the screen is still refreshed below.
			if (Alerts.confirm("Confirm", "Are you sure you want to delete this category? All contacts for this category will also be removed.", 4, null, "Yes", "No")) {
				RecordStore store = null;
				try {
					boolean found = false;
					store = RecordStore.openRecordStore(storeManager.storeName, true);
					if (store.getNumRecords() > 0) {
						RecordEnumeration en = store.enumerateRecords(null, null, true);
						// The scan stops at the first record matching both name and id, so at most
						// one record is deleted.
						while (en.hasNextElement() && !found) {
							int nxt = en.nextRecordId();
							Record r = new Record();
							r.setData(store.getRecord(nxt));
							if (r.getName().equalsIgnoreCase(group.getName()) && r.getId() == group.getId()) {
								store.deleteRecord(nxt);
								found = true;
							}
						}
						en.destroy();
					}
				}
				catch (IOException ex) {
					ex.printStackTrace();
				}
				catch (RecordStoreException ex) {
					ex.printStackTrace();
				}
				finally {
					RecordStoreManager.close(store);
				}
				// This runs after the store is closed, even when no record matched or a store
				// error was printed.
				ContactRecordStore contactStore = new ContactRecordStore();
				contactStore.removeContactsByKey(group.getName());
			}
			this.owner.refresh();
		}
		catch (Exception ex) {
			return;
		}
	}
}
