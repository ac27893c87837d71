/*
 * Stand-in for JSR-120 WMA on the emulator: the "sms" protocol. MicroEmulator's
 * Connector (org.microemu.microedition.io.ConnectorImpl) opens "sms://..." by
 * loading the class org.microemu.cldc.sms.Connection with Class.forName,
 * making one with the no-argument constructor and, as it implements
 * ConnectionImplementation, returning what openConnection(name, mode,
 * timeouts) gives. That is this object, now a MessageConnection to the number.
 *
 * Sending does not reach a network: send appends one line to the outbox file
 * whose path is the system property "groupsms.outbox": the address without
 * "sms://", a tab, the payload text with backslash, newline and carriage
 * return written as \\, \n and \r, and a newline.
 */
package org.microemu.cldc.sms;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {

    static final String PREFIX = "sms://";

    static final String OUTBOX_PROPERTY = "groupsms.outbox";

    private static final Object outboxLock = new Object();

    /** The URL this connection was opened to, e.g. "sms://0711". */
    private String url;

    private int mode;

    private boolean open;

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) throws IOException {
        if (!name.startsWith(PREFIX)) {
            throw new IllegalArgumentException("not an sms URL: " + name);
        }
        String number = name.substring(PREFIX.length());
        if (number.length() == 0 || number.charAt(0) == ':') {
            // "sms://:port" would be a server connection that receives messages.
            throw new IOException("receiving messages is not supported: " + name);
        }
        this.url = name;
        this.mode = mode;
        this.open = true;
        return this;
    }

    public Message newMessage(String type) {
        return newMessage(type, url);
    }

    public Message newMessage(String type, String address) {
        // Only text messages are made here; WMA's newMessage also makes binary ones.
        if (!TEXT_MESSAGE.equals(type)) {
            throw new IllegalArgumentException("unsupported message type: " + type);
        }
        return new SmsTextMessage(address);
    }

    public void send(Message msg) throws IOException {
        if (!open) {
            throw new IOException("connection closed");
        }
        if ((mode & Connector.WRITE) == 0) {
            throw new IOException("connection not opened for writing");
        }
        if (!(msg instanceof TextMessage)) {
            throw new IllegalArgumentException("not a text message");
        }
        String address = msg.getAddress();
        if (address == null) {
            throw new IllegalArgumentException("message has no address");
        }
        if (address.startsWith(PREFIX)) {
            address = address.substring(PREFIX.length());
        }
        String path = System.getProperty(OUTBOX_PROPERTY);
        if (path == null) {
            throw new IOException("no outbox: system property " + OUTBOX_PROPERTY + " is not set");
        }
        String line = address + "\t" + escape(((TextMessage) msg).getPayloadText()) + "\n";
        synchronized (outboxLock) {
            OutputStream out = new FileOutputStream(path, true);
            try {
                out.write(line.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        }
    }

    public void setMessageListener(MessageListener l) throws IOException {
        if (!open) {
            throw new IOException("connection closed");
        }
        if (l != null) {
            throw new IOException("a client connection receives no messages");
        }
    }

    public void close() throws IOException {
        open = false;
    }

    /** The text on one line: \ as \\, newline as \n, carriage return as \r; null as empty. */
    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '\n') {
                sb.append("\\n");
            } else if (c == '\r') {
                sb.append("\\r");
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
