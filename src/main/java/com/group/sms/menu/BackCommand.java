/*
 * Back command of the send-SMS form that returns to the parent form and drops the screen's
 * references so its form, fields and group store can be collected.
 */
package com.group.sms.menu;

import unnamed.CellHit;
import unnamed.Item;
import unnamed.Engine;

final class BackCommand extends Item
{

    BackCommand(SendSmsScreen screen, String s)
    {
    	super(s);
    	sendScreen = screen;  
    }

    public final void onCommand(CellHit e)
    {
					new Engine(sendScreen.parentForm);
					sendScreen.parentForm.show();
					// parentForm is used on the two lines above before it is cleared, and after
					// these steps the screen object can no longer be shown.
					sendScreen.parentForm = null;
					sendScreen.sendForm = null;
					sendScreen.messageField = null;
					sendScreen.groupChoice = null;
					sendScreen.groupStore = null;
					// currentSender is static, so this clears it for every SendSmsScreen.
					sendScreen.currentSender = null;

    }

	private final SendSmsScreen sendScreen;

}
