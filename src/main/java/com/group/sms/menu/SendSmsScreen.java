/*
 * Builds the form for sending one text to every contact of a chosen group, and performs the
 * sending. The constructor shows the form only when the group record store holds at least one
 * record, otherwise it shows an alert. SendCommand calls sendToGroup with the typed text and the
 * selected group name; sendToGroup filters the stored contacts by group, opens an SMS connection
 * per recipient and reports how many sends failed. BackCommand later nulls the instance fields,
 * and currentSender is static, so every instance shares it.
 */
package com.group.sms.menu;

import java.util.Vector;

import javax.wireless.messaging.TextMessage;

import unnamed.Alerts;
import unnamed.ChoiceGroup;
import unnamed.ContactRecord;
import unnamed.ContactRecordStore;
import unnamed.Form;
import unnamed.FormLayout;
import unnamed.Item;
import unnamed.MessageField;
import unnamed.RecordStoreManager;
import unnamed.Widget;

public final class SendSmsScreen {

	/**
	 * Form shown again when Back is chosen.
	 */
	Form parentForm;

	Form sendForm;

	MessageField messageField;

	ChoiceGroup groupChoice;

	RecordStoreManager groupStore;

	/**
	 * Connection most recently opened by sendToGroup.
	 */
	static SmsConnection currentSender = null;

	private Item sendCommand = new SendCommand(this, "Send");

	private Item backCommand = new BackCommand(this, "Back");

	public SendSmsScreen(Form parentForm) {
		this.parentForm = null;
		sendForm = null;
		messageField = null;
		groupChoice = null;
		// When there are no groups, only parentForm and groupStore get set, and sendForm and
		// messageField stay null.
		this.parentForm = parentForm;
		groupStore = new RecordStoreManager();
		if (groupStore.getRecords().size() > 0) {
			sendForm = new Form("Send Group SMS");
			messageField = new MessageField();
			messageField.setMaxSize(160);
			messageField.setEditable(true);
			messageField.setSingleLine(false);
			messageField.setRows(5);
			// The group choices are the record names from the group store.
			groupChoice = new ChoiceGroup(groupStore.getRecordNames());
			sendForm.setLayout(new FormLayout(2));
			sendForm.addCommand(sendCommand);
			sendForm.addCommand(backCommand);
			sendForm.setDefaultCommand(backCommand);
			sendForm.append(new Widget("Select Group"));
			sendForm.append(groupChoice);
			sendForm.append(new Widget("SMS Text (160 Characters)"));
			sendForm.append(messageField);
			messageField.setHint("Enter SMS Body.");
			sendForm.show();
			System.gc();
		} else {
			Alerts.show("No Groups",
					"Please create a Group first before you can send SMS.",
					null, 4, null, 2000L);
		}
	}

	static void sendToGroup(SendSmsScreen sendSmsScreen, String text,	String s) {
		// Every stored contact is loaded here and narrowed to the chosen group below.
		Vector v = new ContactRecordStore().getContacts();
		SmsConnection send;
		try {
			// An empty name skips sending, but the form is still cleared below.
			if (s.length() > 0) {
				if (v.size() == 0) {
					Alerts.show("Failed", "No numbers in the Contact Group!",
							"OK", "Back");
				} else {
					for (int i = 0; i < v.size(); i++) {
						// Contacts whose group differs from s, ignoring case, are removed in
						// place; e.g. groups [Work, Home, work] with s "WORK" lose index 1 and
						// become [Work, work].
						if (!((ContactRecord) v.elementAt(i)).getGroup().equalsIgnoreCase(s)) {
							v.removeElementAt(i);
							// the next entry has shifted into this index
							i--;
						}
					}
					if (v.size() == 0) {
						Alerts.show("Failed",
								"No numbers in the selected group!",
								"OK", "Back");
					} else {
						// The recipient count and the text are shown before any sending starts.
						Alerts.show(v.size() + " Recipients", text, "OK","Back");
						int failed = 0;
						for (int i = 0; i < v.size(); i++) {
							try {
								ContactRecord e = (ContactRecord) v.elementAt(i);
								// A new connection is opened per recipient; a null or empty number
								// leaves connection null, so newMessage below throws and is
								// counted as a failure.
								send = currentSender = new SmsConnection(e.getNumber());
								try {
									TextMessage smsMessage = (TextMessage) send.connection.newMessage("text");
									send.connection.newMessage("text", e.getNumber());
									smsMessage.setPayloadText(text);
									if (send.address != null) {
										send.connection.send(smsMessage);
									} else {
										Alerts.show("Failed Sending","Recepient's Number is not set.", null, 4,null, 3000L);
									}
							
								} catch (Exception _ex) {
									failed++;
								} finally {
									// The connection is closed whether or not the send succeeded,
									// and closeConnection accepts null.
									send.closeConnection(send.connection);
								}
							} catch (Exception e) {
							}
						}
						// Shown after the loop: sent only when no send failed.
						if (failed > 0) {
							Alerts.show("Failed Sending", "SMS could not be sent to " + failed + " of " + v.size() + " Recipients.", "OK", "Back");
						} else {
							Alerts.show("Sent SMS", "SMS was sent to Selected Group.", "OK","Back");
						}
						// The typed text is cleared only after a send attempt.
						sendSmsScreen.messageField.setText("");
					}
				}
			}
			// Reached after each branch above that does not throw, including the no-contacts
			// alerts.
			sendSmsScreen.sendForm.clear();
			sendSmsScreen.sendForm.show();
			sendSmsScreen.sendForm.refresh();
		} catch (Exception e) {
		}
	}
}
