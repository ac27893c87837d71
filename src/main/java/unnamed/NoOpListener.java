/*
 * Listener whose constructor and command handler both do nothing.
 */
package unnamed;

final class NoOpListener
implements Listener {
	NoOpListener(GroupsScreen owner) {
	}

	public final void onCommand(CellHit hit) {
	}
}
