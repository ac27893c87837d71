package unnamed;

/**
 * A table data model: cell access is by column then row, and listeners are registered for changes.
 */
public interface TableSource {
    /**
     * Returns the number of rows in a table.
     * 
     * @return row count 
     */
    public int getRowCount();

    /**
     * Returns the number of columns in a table.
     * 
     * @return column count 
     */
    public int getColumnCount();

    /**
     * Returns the name of a column.
     * 
     * @param column column index
     * @return name of column or null if data has no name
     */
    public String getColumnName(int column);

    /**
     * Returns true if the data associated with this object can be changed.
     * 
     * @return edit flag
     */
    public boolean isEditable();

    /**
     * Returns value of a specific cell-data.
     * 
     * @param column column
     * @param row row
     * @return cell data
     */
    public Object getCell(int column, int row);

    /**
     * Sets a specific cell in the data.
     * 
     * @param column column
     * @param row row
     * @param value new cell data
     */
    public void setCell(int column, int row, Object value);

    /**
     * Adds a table model listener.
     * 
     * @param listener listener
     */
    public void addListener(TableListener listener);

    /**
     * Removes a table model listener.
     * 
     * @param listener listener
     */
    public void removeListener(TableListener listener);
}
