/*
 * Job queued on the display by MainMenu.init that starts the ad manager, initialises the data
 * cache, then builds the main menu, logging any Throwable to analytics.
 */
package com.group.sms.menu;

import com.flurry.agent.Agent;

import unnamed.AdManager;
import unnamed.DataCache;

final class StartupTask implements Runnable {

	private final MainMenu mainMenu;

	StartupTask(final MainMenu mainMenu) {
		this.mainMenu = mainMenu;
	}

	public final void run() {
		try {
		AdManager.getInstance().start();
		DataCache.init("AdBrowser");
		mainMenu.showMainMenu();
		} catch(Throwable ex) {
			Agent.doLogException(ex, 4745L);
		}
	}
}
