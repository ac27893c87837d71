/*
 * Stand-in for JSR-120 WMA: the text message that
 * org.microemu.cldc.sms.Connection.newMessage("text") makes.
 */
package org.microemu.cldc.sms;

import javax.wireless.messaging.TextMessage;

final class SmsTextMessage implements TextMessage {

    private String address;

    private String text;

    SmsTextMessage(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String addr) {
        address = addr;
    }

    public String getPayloadText() {
        return text;
    }

    public void setPayloadText(String data) {
        text = data;
    }
}
