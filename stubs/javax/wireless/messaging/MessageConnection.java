/*
 * Stand-in for JSR-120 WMA: javax.wireless.messaging.MessageConnection, the
 * connection returned by Connector.open("sms://number") that makes and sends
 * messages. Only the members the app calls; the emulator's implementation is
 * org.microemu.cldc.sms.Connection.
 */
package javax.wireless.messaging;

import java.io.IOException;

public interface MessageConnection extends javax.microedition.io.Connection {

    String TEXT_MESSAGE = "text";

    /** A new message of the type; on a client connection its address is the connection's. */
    Message newMessage(String type);

    Message newMessage(String type, String address);

    void send(Message msg) throws IOException;

    /** Registers the listener for incoming messages; null removes it. */
    void setMessageListener(MessageListener l) throws IOException;
}
