/*
 * Stand-in for JSR-75 PIM: javax.microedition.pim.ContactList, a PIMList
 * whose items are Contacts.
 */
package javax.microedition.pim;

public interface ContactList extends PIMList {
}
