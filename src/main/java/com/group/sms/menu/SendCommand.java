/*
 * Send command of the send-SMS form that checks the message length and, when valid, passes the
 * text and the selected group's name to SendSmsScreen.sendToGroup.
 */
package com.group.sms.menu;

import unnamed.Alerts;
import unnamed.CellHit;
import unnamed.Item;

final class SendCommand extends Item {

    private final SendSmsScreen sendScreen;

    SendCommand(final SendSmsScreen sendScreen, String s) {
        super(s);this.sendScreen = sendScreen;
    }

    public final void onCommand(CellHit evt) {
try {
    // Accepted lengths are 1 to 159 characters; e.g. an empty text or one of exactly 160
    // characters shows the warning alert instead of sending.
    if(sendScreen.messageField.getText().length() > 0 && sendScreen.messageField.getText().length() < 160) {
		SendSmsScreen.sendToGroup(sendScreen, sendScreen.messageField.getText(), sendScreen.groupChoice.getSelectedGroup().toString());
    } else {
        Alerts.show("Ooops!", "Please ensure SMS is below 160 characters and at least 1 character.", null, 4, null, 2000L);
    }
} catch(Exception e) {
}
    }
}
