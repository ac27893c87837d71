/*
 * Stand-in for JSR-75 PIM: javax.microedition.pim.Contact, a PIMItem of a
 * contact list. Only the fields the app uses, with their JSR-75 values.
 */
package javax.microedition.pim;

public interface Contact extends PIMItem {

    /** String field: the whole name as one string. */
    int FORMATTED_NAME = 105;

    /** String array field: the parts of the name, indexed by NAME_FAMILY and NAME_GIVEN. */
    int NAME = 106;

    /** String field: a phone number. */
    int TEL = 115;

    int NAME_FAMILY = 0;

    int NAME_GIVEN = 1;
}
