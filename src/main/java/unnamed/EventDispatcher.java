package unnamed;

import java.util.Vector;

/**
 * Hands a hit event to each registered listener in the order they were added, stopping once one
 * of them marks the hit as consumed.
 */
public final class EventDispatcher {

    private Vector listeners = new Vector();

    public final void add(Listener listener) {
        // contains compares with equals, so a listener is kept once and gets each hit once.
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    public final void remove(Listener listener) {
        listeners.removeElement(listener);
    }

    public final void dispatch(CellHit hit) {
        // A copy, so a listener may add or remove listeners while the hit is handed on.
        Vector copy = new Vector(listeners.size());
        for (int i = 0; i < listeners.size(); i++) {
            copy.addElement(listeners.elementAt(i));
        }
        // Handing on stops before the next listener once the hit is consumed; a hit consumed
        // before dispatch reaches no listener.
        for (int i = 0; i < copy.size() && !hit.isConsumed(); i++) {
            ((Listener) copy.elementAt(i)).onCommand(hit);
        }
    }
}
