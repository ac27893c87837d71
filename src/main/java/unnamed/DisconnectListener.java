/*
 * Listener whose onCommand ignores the hit and makes the engine disconnect.
 */
package unnamed;

final class DisconnectListener implements Listener {

    private final Engine manager;

    DisconnectListener(Engine service) {
        this.manager = service;
    }

    public final void onCommand(CellHit cellhit) {
        this.manager.disconnect();
    }
}
