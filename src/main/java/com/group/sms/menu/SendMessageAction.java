/*
 * Main-menu button listener that opens the send-SMS screen over the main form, then hints the
 * collector.
 */
package com.group.sms.menu;

import unnamed.CellHit;
import unnamed.Listener;

final class SendMessageAction implements Listener {

	private final MainMenu mainMenu;

	SendMessageAction(final MainMenu mainMenu) {
		this.mainMenu = mainMenu;
	}

	public final void onCommand(CellHit evt) {
		new SendSmsScreen(mainMenu.mainForm);
		System.gc();
	}
}
