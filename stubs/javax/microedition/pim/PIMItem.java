/*
 * Stand-in for JSR-75 PIM: javax.microedition.pim.PIMItem, one entry of a PIM
 * list. Only the members the app calls.
 */
package javax.microedition.pim;

public interface PIMItem {

    /** Value number index of a string field; IndexOutOfBoundsException if there is none. */
    String getString(int field, int index);

    /** Value number index of a string array field; IndexOutOfBoundsException if there is none. */
    String[] getStringArray(int field, int index);
}
