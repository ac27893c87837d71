package unnamed;

/**
 * Menu item whose execute ignores the hit and makes the engine connect.
 */
final class ConnectCommand extends Item {

   private final Engine manager;

   ConnectCommand(Engine engine, String label) {
      super(label);
      this.manager = engine;
   }

   public final void execute(CellHit hit) {
      this.manager.connect();
   }
}
