/*
 * Listener whose onCommand ignores the hit and makes the engine connect.
 */
package unnamed;

final class ConnectListener implements Listener {

    private final Engine manager;

    ConnectListener(Engine service) {
        this.manager = service;
    }

    public final void onCommand(CellHit cellhit) {
        this.manager.connect();
    }
}
