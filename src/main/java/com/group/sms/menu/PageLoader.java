/*
 * Background job that reloads the ad URL list into MainMenu.urlList, sets up a web page loader
 * with a User-Agent built from the device platform name, and loads the second URL of that list.
 * Exceptions are printed, and other Throwables are logged to analytics.
 */
package com.group.sms.menu;

import com.flurry.agent.Agent;

import unnamed.Game;
import unnamed.GameOptions;
import unnamed.UrlLoader;
import unnamed.WebGame;

final class PageLoader implements Runnable {
	
	PageLoader(final MainMenu menu) {
	}

	public final void run() {
		try {
		String currentUrl;
		try {
			MainMenu.urlList = null;
			MainMenu.urlList = UrlLoader.loadUrls(GroupSMS.appMid);
			GameOptions optionsGame = new GameOptions();
			optionsGame.setEnabled(true);
			Game g = new WebGame(optionsGame);
			g.setListener(new PageCallback(this));
			String agent = System.getProperty("microedition.platform");
			int ix = agent.indexOf("/");
			if (ix != -1) {
				// The platform name is cut at its first slash before a fixed browser-style suffix
				// is appended; e.g. "Device/2.0" becomes "Device/5.0 (p) Profile/MIDP-2.1 ...".
				agent = agent.substring(0, ix);
			}
			agent = agent
					+ "/5.0 (p) Profile/MIDP-2.1 Configuration/CLDC-1.1 Mozilla/5.0 AppleWebKit/420+ (KHTML, like Gecko) Safari/420+";
			g.setHeader("User-Agent", agent);
			g.setFollowRedirects(true);
			g.setCaching(false);
			g.setSecure(false);
			// Index 1 is read, so the list needs at least two entries; with fewer, the exception
			// is printed and no page loads.
			currentUrl = (String) MainMenu.urlList.elementAt(1);
			g.load(currentUrl);
		} catch (Exception se) {
se.printStackTrace();
		}
		} catch(Throwable ex) {
			Agent.doLogException(ex, 4747L);
		}
	}
}
