/*
 * Main-menu button listener that opens a ContactListScreen over the main form with an empty string
 * argument, then hints the collector.
 */
package com.group.sms.menu;

import unnamed.CellHit;
import unnamed.ContactListScreen;
import unnamed.Listener;

final class ViewContactsAction implements Listener {

	private final MainMenu mainMenu;

	ViewContactsAction(final MainMenu mainMenu) {
		this.mainMenu = mainMenu;
	}

	public final void onCommand(CellHit evt) {
		new ContactListScreen(mainMenu.mainForm, "");
		System.gc();
	}
}
