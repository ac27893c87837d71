/*
 * Stand-in for JSR-75 PIM: javax.microedition.pim.PIMException, thrown when a
 * PIM list cannot be opened or read.
 */
package javax.microedition.pim;

/**
 * This stub keeps no reason code and has no getReason, unlike JSR-75's PIMException.
 */
public class PIMException extends Exception {

    public PIMException() {
        super();
    }

    public PIMException(String detailMessage) {
        super(detailMessage);
    }
}
