/*
 * Stand-in for JSR-75 PIM: javax.microedition.pim.PIMList, an open list of
 * PIM items. Only the members the app calls.
 */
package javax.microedition.pim;

import java.util.Enumeration;

public interface PIMList {

    /** All items of the list, each a PIMItem. */
    Enumeration items() throws PIMException;

    boolean isSupportedField(int field);

    /** Closes the list; its items can no longer be read. */
    void close() throws PIMException;
}
