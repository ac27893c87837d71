/*
 * Stand-in for JSR-75 PIM: the device's contact database behind PIM. It holds
 * one contact list, "Contacts", read from the plain text file whose path is
 * the system property "groupsms.phonebook": one contact a line, fields
 * separated by commas: family name, given name, number. Blank lines are
 * skipped and a blank field means the contact has no value for it. With the
 * property unset the list is empty; a file that cannot be read makes
 * openPIMList throw PIMException.
 */
package javax.microedition.pim;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;

final class PhoneBook extends PIM {

    static final String LIST_NAME = "Contacts";

    static final String FILE_PROPERTY = "groupsms.phonebook";

    public String[] listPIMLists(int pimListType) {
        if (pimListType == CONTACT_LIST) {
            return new String[] { LIST_NAME };
        }
        return new String[0];
    }

    public PIMList openPIMList(int pimListType, int mode, String name) throws PIMException {
        if (pimListType != CONTACT_LIST || !LIST_NAME.equals(name)) {
            throw new PIMException("no such list: " + name);
        }
        if (mode != READ_ONLY) {
            throw new PIMException("the phone book is read-only");
        }
        Vector contacts = new Vector();
        String path = System.getProperty(FILE_PROPERTY);
        if (path != null) {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
                try {
                    String line;
                    while ((line = in.readLine()) != null) {
                        if (line.trim().length() > 0) {
                            contacts.addElement(parse(line));
                        }
                    }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                throw new PIMException("cannot read phone book " + path + ": " + e.getMessage());
            }
        }
        return new Book(contacts);
    }

    /** "family, given, number" to an Entry; missing or blank fields become null, further fields are ignored. */
    private static Entry parse(String line) {
        String[] fields = new String[3];
        int start = 0;
        for (int i = 0; i < fields.length && start <= line.length(); i++) {
            int comma = line.indexOf(',', start);
            int end = comma < 0 ? line.length() : comma;
            String field = line.substring(start, end).trim();
            fields[i] = field.length() > 0 ? field : null;
            start = end + 1;
        }
        return new Entry(fields[0], fields[1], fields[2]);
    }

    /** The open contact list: a snapshot of the file taken by openPIMList. */
    static final class Book implements ContactList {

        private final Vector contacts;

        private boolean closed;

        Book(Vector contacts) {
            this.contacts = contacts;
        }

        public Enumeration items() throws PIMException {
            if (closed) {
                throw new PIMException("the list is closed");
            }
            return contacts.elements();
        }

        public void close() {
            closed = true;
        }

        public boolean isSupportedField(int field) {
            return field == Contact.NAME || field == Contact.FORMATTED_NAME || field == Contact.TEL;
        }
    }

    /** One contact; each field holds at most one value. */
    static final class Entry implements Contact {

        private final String family;

        private final String given;

        private final String number;

        Entry(String family, String given, String number) {
            this.family = family;
            this.given = given;
            this.number = number;
        }

        public String getString(int field, int index) {
            String value;
            if (field == FORMATTED_NAME) {
                if (given == null) {
                    value = family;
                } else if (family == null) {
                    value = given;
                } else {
                    value = given + " " + family;
                }
            } else if (field == TEL) {
                value = number;
            } else {
                throw new IllegalArgumentException("not a string field: " + field);
            }
            if (value == null || index != 0) {
                throw new IndexOutOfBoundsException("no value " + index + " for field " + field);
            }
            return value;
        }

        public String[] getStringArray(int field, int index) {
            if (field != NAME) {
                throw new IllegalArgumentException("not a string array field: " + field);
            }
            if ((family == null && given == null) || index != 0) {
                throw new IndexOutOfBoundsException("no value " + index + " for field " + field);
            }
            // Only the family and given slots exist here. A JSR-75 device sizes the NAME array to
            // the list's stringArraySize, so reading other name indices fails only in this stub.
            String[] parts = new String[2];
            parts[NAME_FAMILY] = family;
            parts[NAME_GIVEN] = given;
            return parts;
        }
    }
}
