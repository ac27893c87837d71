/*
 * Stand-in for JSR-75 PIM: javax.microedition.pim.PIM, the entry point to the
 * phone's personal information lists. Only the contact list is provided; it
 * is read from the text phone book named by the system property
 * "groupsms.phonebook" (see PhoneBook).
 */
package javax.microedition.pim;

public abstract class PIM {

    public static final int CONTACT_LIST = 1;

    public static final int READ_ONLY = 1;

    private static PIM instance;

    protected PIM() {
    }

    public static synchronized PIM getInstance() {
        if (instance == null) {
            instance = new PhoneBook();
        }
        return instance;
    }

    public abstract String[] listPIMLists(int pimListType);

    public abstract PIMList openPIMList(int pimListType, int mode, String name) throws PIMException;
}
