/*
 * Main-menu button listener that opens a GroupEditorScreen over the main form with a null second
 * argument, then hints the collector.
 */
package com.group.sms.menu;

import unnamed.CellHit;
import unnamed.Listener;
import unnamed.GroupEditorScreen;

final class NewGroupAction implements Listener {

	private final MainMenu mainMenu;

	NewGroupAction(final MainMenu mainMenu) {
		this.mainMenu = mainMenu;
	}

	public final void onCommand(CellHit evt) {
	    new GroupEditorScreen(mainMenu.mainForm, null);
		System.gc();
	}
}
