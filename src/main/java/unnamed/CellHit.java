package unnamed;

/**
 * This class is used to hold information about a hit event.
 */
public class CellHit {

    /**
     * @see #getIndex()
     */
    private int index = -1;

    /**
     * @see #isConsumed()
     */
    private boolean consumed;

    /**
     * @see #getTarget()
     */
    private Object target;

    /**
     * @see #getValue()
     */
    private Object value;
    
    /**
     * @see #getColumn()
     */
    private int column = -1;

    /**
     * Constructor.
     * 
     * @param value Value of hit-event
     */
    public CellHit(Object value) {
        this.value = value;
    }

    /**
     * Constructor.
     * 
     * @param value Value of hit-event
     * @param index Index selected
     */
    public CellHit(Object value, int index) {
        this.value = value;
        this.index = index;
    }

    /**
     * Constructor.
     * 
     * @param value Value of hit-event.
     * @param index Index selected
     * @param column column
     */
    public CellHit(Object value, int index, int column) {
        this.value = value;
        this.index = index;
        this.column = column;
    }

    /**
     * Constructor.
     * 
     * @param value Value of hit-event
     * @param target Target associated with hit-event
     * @param index Index selected
     * @param column column
     */
    public CellHit(Item value, Owner target, int index, int column) {
        this.value = value;
        this.target = target;
        this.index = index;
        this.column = column;
    }

    /**
     * Returns the value of the hit-event.
     * 
     * @return Return value associated with event
     */
    public final Object getValue() { 
        return value; 
    }

    /**
     * Returns the associated index with the event.
     * 
     * @return Event index
     */
    public final int getIndex() { 
        return index; 
    }

    /**
     * Returns the target of the hit event.
     * 
     * @return Target of hit-event
     */
    public final Owner getTarget() {
        
        // An explicit target takes precedence; otherwise the value is used only when it is itself
        // an Owner.
        if (target != null) {
            return (Owner) target;
        }
        
        if (value instanceof Owner) {
            return (Owner) value;
        }
        
        // Null when neither the target nor the value is an Owner.
        return null;
    }

    /**
     * Called to mark that the results of the event have been consumed.
     */
    public final void markConsumed() { 
        // The flag can only be set, never cleared, through this class.
        consumed = true; 
    }

    /**
     * Returns true if the results of the event have been consumed.
     * 
     * @return flag indicating if consumed
     */
    public final boolean isConsumed() { 
        return consumed; 
    }

    /**
     * @return row
     */
    public final int getRow() { 
        // Row and index share one field, so a hit made with an index reports it as its row.
        return index; 
    }

    /**
     * Returns associated column (if any).
     * 
     * @return column
     */
    public final int getColumn() { 
        return column; 
    }
}
