/*
 * Background job started by the main menu that probes the network through MainMenu.checkConnection
 * and then asks the menu to load a fresh ad.
 */
package com.group.sms.menu;

import com.flurry.agent.Agent;

final class AdRefreshTask implements Runnable {

	private final MainMenu mainMenu;

	AdRefreshTask(final MainMenu mainMenu) {
		this.mainMenu = mainMenu;
	}

	public final void run() {
		try {
		try {
			MainMenu.checkConnection();
			mainMenu.refreshAd();
		} catch (Exception _ex) {
_ex.printStackTrace();
		}
		} catch(Throwable ex) {
			// Errors that escape the inner handler are reported to the analytics agent under a
			// fixed numeric tag.
			Agent.doLogException(ex, 4746L);
		}
	}
}
