package unnamed;

/**
 * Menu item whose onCommand ignores the hit and makes the engine connect.
 */
final class ConnectCommand extends Item {

   private final Engine manager;

   ConnectCommand(Engine engine, String label) {
      super(label);
      this.manager = engine;
   }

   public final void onCommand(CellHit hit) {
      this.manager.connect();
   }
}
