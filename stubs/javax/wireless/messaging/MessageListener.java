/*
 * Stand-in for JSR-120 WMA: javax.wireless.messaging.MessageListener, told
 * when a message arrives on a MessageConnection.
 */
package javax.wireless.messaging;

public interface MessageListener {

    void notifyIncomingMessage(MessageConnection conn);
}
