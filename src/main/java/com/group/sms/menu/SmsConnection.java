package com.group.sms.menu;

import com.flurry.agent.WrappedHttpConnection;

import javax.wireless.messaging.MessageConnection;

/**
 * Holds an SMS connection opened to one address.
 */
public final class SmsConnection {

	MessageConnection connection;

	String address;

	public SmsConnection(String s) {
		connection = null;
		address = null;
		address = s;
		try {
			// An empty address leaves connection null; a null address throws and is caught.
			if (address.length() > 0) {
				connection = (MessageConnection) WrappedHttpConnection.open("sms://" + address);
			}
		} catch (Exception err) {
err.printStackTrace();
		}
	}

	/**
	 * Static helper; null is ignored, and errors on close are swallowed.
	 */
	public static final void closeConnection(MessageConnection connection) {
		try {
			if (connection != null) {
				// Removes the listener before closing.
				connection.setMessageListener(null);
				connection.close();
			}
		} catch (Exception err) {
		}
	}
}
