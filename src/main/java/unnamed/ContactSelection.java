package unnamed;

import java.util.Vector;

/**
 * The phone book as a list to pick from: a picked row is marked [x].
 */
final class ContactSelection extends ItemList {

    private boolean[] picked;

    ContactSelection(Vector contacts) {
        super(contacts);
        // There is one flag per contact given at construction. An index at or beyond that count
        // throws ArrayIndexOutOfBoundsException.
        this.picked = new boolean[contacts.size()];
    }

    final void setPicked(int index) {
        // This only marks a row; nothing here clears a mark.
        this.picked[index] = true;
        repaint();
    }

    String getRowText(int index) {
        ContactRecord contact = (ContactRecord) getItems().elementAt(index);
        return (this.picked[index] ? "[x] " : "[ ] ") + contact.getName() + ", " + contact.getNumber();
    }
}
