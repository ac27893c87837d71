/*
 * Main-menu button listener that opens a NewContactScreen over the main form, passing null for its
 * other two arguments, then hints the collector.
 */
package com.group.sms.menu;

import unnamed.CellHit;
import unnamed.Listener;
import unnamed.NewContactScreen;

final class NewContactAction implements Listener {

	private final MainMenu mainMenu;

	NewContactAction(final MainMenu mainMenu) {
		this.mainMenu = mainMenu;
	}

	public final void onCommand(CellHit evt) {
		new NewContactScreen(mainMenu.mainForm, null, null);
		System.gc();
	}
}
