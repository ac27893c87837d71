/*
 * Stand-in for JSR-120 WMA: javax.wireless.messaging.Message, a message with
 * the address it is sent to (in "sms://number" form).
 */
package javax.wireless.messaging;

public interface Message {

    String getAddress();

    void setAddress(String addr);
}
