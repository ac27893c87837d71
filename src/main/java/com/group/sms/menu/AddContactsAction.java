/*
 * Main-menu button listener that reads the phone's contacts through MainMenu.fetchContacts and
 * opens a GroupContactsScreen over the main form with that list, which is null when the device
 * lacks PIM.
 */
package com.group.sms.menu;

import unnamed.GroupContactsScreen;
import unnamed.CellHit;
import unnamed.Listener;

final class AddContactsAction implements Listener {

	private final MainMenu mainMenu;

	AddContactsAction(final MainMenu mainMenu) {
		this.mainMenu = mainMenu;
	}

	public final void onCommand(CellHit evt) {
		new GroupContactsScreen(mainMenu.mainForm, MainMenu.fetchContacts(mainMenu));
		System.gc();
	}
}
