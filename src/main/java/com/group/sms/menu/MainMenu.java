/*
 * Builds and owns the application's home screen and the helpers it relies on. init opens the
 * resource bundle and queues StartupTask on the display, which later calls showMainMenu, so init
 * must succeed before the menu can appear. showMainMenu lays out six icon buttons, each wired to a
 * listener that opens another screen over mainForm, then starts AdRefreshTask. The static helpers
 * read device contacts through the PIM API and probe network access over HTTP, while instance and
 * urlList are static state shared with other classes.
 */
package com.group.sms.menu;

import com.flurry.agent.WrappedHttpConnection;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.HttpConnection;
import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;

import unnamed.Alerts;
import unnamed.Background;
import unnamed.Button;
import unnamed.ContactRecord;
import unnamed.Display;
import unnamed.Form;
import unnamed.GridSpec;
import unnamed.Image;
import unnamed.Item;
import unnamed.LayoutPanel;
import unnamed.Platform;
import unnamed.ResourceFile;

public final class MainMenu {

    /**
     * Home form, set by showMainMenu and passed as parent to each screen the buttons open, so it
     * stays null until startup has run.
     */
    Form mainForm;

    /**
     * Bundle opened in init; showMainMenu reads every button icon from it.
     */
    private ResourceFile resources;

    /**
     * Filled by PageLoader with the ad URL list; element 1 is the one loaded.
     */
    public static Vector urlList;

    /**
     * Points at the most recently constructed MainMenu.
     */
    public static MainMenu instance;

    private Item closeCommand = new CloseCommand(this, "Close");

    private Item helpCommand = new HelpCommand(this, "Help");

    private Item aboutCommand = new AboutCommand(this, "About");

    public MainMenu() {
        instance = this;
    }

    public final void init() {
        try {
            resources = ResourceFile.open("/groupsms.res");
            // The bundle's first named entry is handed to the platform as its root.
            Platform.getInstance().setRoot(resources.getStream(resources.getNames()[0]));
            // Building the menu is deferred to the display's queue through StartupTask; any
            // failure above is swallowed and the menu is then never shown.
            Display.getDisplay().invokeLater(new StartupTask(this));
        } catch (Throwable err) {

        }
    }

    final void showMainMenu() {

try {    
	mainForm = new Form("GroupSMS");

	Image inboxIcon = resources.getImage("inbox.png");
	Button inbox = new Button("Send Message", inboxIcon);
	inbox.setFocusable(true);
	inbox.setHeight(40);
	inbox.setPadding(15);
	inbox.addListener(new SendMessageAction(this));

	Image collectionIcon = resources.getImage("collection.png");
	Button collection = new Button("New Contact", collectionIcon);
	collection.setFocusable(true);
	collection.setHeight(40);
	collection.setPadding(15);
	collection.addListener(new NewContactAction(this));

	Image cardsIcon = resources.getImage("indexcards.png");
	Button cards = new Button("Add Contacts", cardsIcon);
	cards.setFocusable(true);
	cards.setHeight(40);
	cards.setPadding(15);
	cards.addListener(new AddContactsAction(this));

	Image groupIcon = resources.getImage("group.png");
	Button group = new Button("View Groups", groupIcon);
	group.setFocusable(true);
	group.setHeight(40);
	group.setPadding(15);
	group.addListener(new ViewGroupsAction(this));

	Image userIcon = resources.getImage("user.png");
	Button user = new Button("View Contacts", userIcon);
	user.setFocusable(true);
	user.setHeight(40);
	user.setPadding(15);
	user.addListener(new ViewContactsAction(this));

	Image shoeIcon = resources.getImage("shoebox.png");
	Button shoe = new Button("New Group", shoeIcon);
	shoe.setFocusable(true);
	shoe.setHeight(40);
	shoe.setPadding(15);
	shoe.addListener(new NewGroupAction(this));

	LayoutPanel holder = new LayoutPanel();
	GridSpec layout = new GridSpec(1, 6);
	layout.setFillWidth(true);
	holder.setLayout(layout);

	// Buttons are added in a different order from their creation: Send Message, New Group, Add
	// Contacts, New Contact, View Groups, View Contacts.
	holder.add(inbox);
	holder.add(shoe);
	holder.add(cards);
	holder.add(collection);
	holder.add(group);
	holder.add(user);

	mainForm.setBackground(new Background());
	mainForm.add("Center", holder);

	mainForm.addCommand(closeCommand);
	mainForm.addCommand(aboutCommand);
	mainForm.addCommand(helpCommand);
	mainForm.setDefaultCommand(closeCommand);
	mainForm.show();
	// AdRefreshTask runs on a new thread, apart from the one that built and showed the form.
	new Thread(new AdRefreshTask(this)).start();


} catch(Exception e) {

	}
			

	}

	// fetch contacts from the phone's PIM contact lists
	private static Vector loadContacts() {

		String supports = "microedition.pim.version";
		String version = System.getProperty(supports);
		// PIM support is detected by the presence of the microedition.pim.version system property;
		// without it the method returns null rather than an empty Vector, so callers must handle
		// both.
		boolean hasPIM = true;
		if (version == null) {
			hasPIM = false;
		}
		Vector v = new Vector();
		if (hasPIM) {
			try {
				// Every contact list on the device is read, so a contact stored in two lists
				// appears twice.
				String[] lists = PIM.getInstance().listPIMLists(PIM.CONTACT_LIST);
				for (int i = 0; i < lists.length; i++) {
					// open readonly list
					ContactList clist = (ContactList) PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY,lists[i]);
					// get items enumeration
					Enumeration contacts = clist.items();
					while (contacts.hasMoreElements()) {
						// Each contact is parsed in its own try, so one that throws is skipped and
						// the rest still load.
						try {
							Contact contact = (Contact) contacts.nextElement();
							String name = "", lastname = "", number = "";
							if (clist.isSupportedField(Contact.NAME)) {
								// In the structured NAME array, index 0 holds the family name and
								// index 1 the given name.
								String[] namesS = contact.getStringArray(Contact.NAME, 0);
								name = namesS[1]; // first name
								lastname = namesS[0];
							} else if (clist.isSupportedField(Contact.FORMATTED_NAME)) {
								// The formatted name is used only when NAME is unsupported;
								// lastname then stays empty.
								name = contact.getString(Contact.FORMATTED_NAME, 0);
							}
							if (clist.isSupportedField(Contact.TEL)) {
								// Only the first telephone number is kept, and it stays empty when
								// TEL is unsupported.
								number = contact.getString(Contact.TEL, 0);
							} 
							ContactRecord anEntry = new ContactRecord();
							// A null first or last name is left out.
							if (lastname != null && name != null) {
								// E.g. family "Doe" and given "Jane" give "Jane Doe"; with only a
								// formatted name "Ann", lastname is "" and the result is "Ann ".
								anEntry.setName(name+" "+lastname);
							} else if (lastname != null) {
								anEntry.setName(lastname);
							} else {
								anEntry.setName(name);
							}
							anEntry.setNumber(number);
							v.addElement(anEntry);
						} catch (Exception _ex) {
						}
					}
					// A failure outside the per-contact try abandons the remaining lists, and the
					// contacts loaded so far are still returned.
					clist.close();
				}
			} catch (Exception _ex) {
			}
		} else {
			v = null;
		}
		return v;
	}

	public static void checkConnection() {
		InputStream in = null;
		HttpConnection con = null;
		try {
			// The HTTP request opened through the analytics wrapper is a reachability probe whose
			// body is read and then discarded.
			con = (HttpConnection) WrappedHttpConnection.open("http://www.google.com");
			in = con.openInputStream();
			con.getType();
			int length = (int) con.getLength();
			byte[] data = null;
			// With a known length, reads fill a fixed buffer until it is full or the stream ends;
			// e.g. length 1000 read as 600 then 400 ends with size 1000.
			if (length > 0) {
				int len=0 ;
				int size=0;
				data = new byte[length];
				while (size != length && (len!= -1)) {
					len = in.read(data, size, length-size);
					size = size + len;
				}
			} else {
				// With length 0 or unknown (-1), the stream is drained byte by byte instead.
				while (in.read()!= -1) {
				}
			}
		System.out.println(data.toString());
		} catch (SecurityException se) {
// A SecurityException, such as denied network permission, shows a notice and exits the
// application; other exceptions are ignored.
Alerts.show("Notification", "Application will now close.", null, 4, null, 1000L);
Display.getDisplay().exit();
		} catch (Exception e) {
		}finally {
			try {
				// in is null when opening it failed; con is closed all the same.
				if (in != null) in.close();con.close();
			} catch(Exception f) {}
		}
	}

    public final void refreshAd() {
System.out.println("Trying to refresh Ad");
        // The ad page itself is loaded on a further thread by PageLoader.
        new Thread(new PageLoader(this)).start();
    }

    /**
     * Brings the main menu up to date on screen.
     */
    public final void update() {
        mainForm.refresh();
    }

    static Vector fetchContacts(MainMenu menu) {
        // Package-level entry to loadContacts for the action listeners; returns null on devices
        // without PIM.
        return loadContacts();
    }

}
