package unnamed;

/**
 * A text field for a message body: several rows, a length limit and a switch for editing.
 */
public final class MessageField extends TextField {

    public final void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public final void setEditable(boolean editable) {
        this.editable = editable;
    }

    public final void setSingleLine(boolean singleLine) {
        // The flag is inverted: a single line means multiLine is false.
        multiLine = !singleLine;
    }

    public final void setRows(int rows) {
        this.rows = rows;
    }
}
