/*
 * Main-menu button listener that opens a GroupsScreen over the main form, then hints the
 * collector.
 */
package com.group.sms.menu;

import unnamed.CellHit;
import unnamed.GroupsScreen;
import unnamed.Listener;

final class ViewGroupsAction implements Listener {

	private final MainMenu mainMenu;

	ViewGroupsAction(final MainMenu mainMenu) {
		this.mainMenu = mainMenu;
	}

	public final void onCommand(CellHit evt) {
		new GroupsScreen(mainMenu.mainForm);
		System.gc();
	}
}
