package unnamed;

/**
 * Menu item whose onCommand ignores the hit and makes the engine disconnect.
 */
final class DisconnectCommand extends Item {

   private final Engine manager;

   DisconnectCommand(Engine engine, String label) {
      super(label);
      this.manager = engine;
   }

   public final void onCommand(CellHit hit) {
      this.manager.disconnect();
   }
}
