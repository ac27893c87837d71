/*
 * Page listener that prints a message when it receives event code 3 and ignores every other event.
 */
package com.group.sms.menu;

import unnamed.PageListener;

final class PageCallback extends unnamed.PageListener {

	PageCallback(final PageLoader loader) {
		super();
	}

	public final void onPageEvent(int event) {

		if (event == 3) {
			System.out.println("Page Called Back");
		}
	}
}
