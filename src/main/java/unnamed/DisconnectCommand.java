package unnamed;

/**
 * Menu item whose execute ignores the hit and makes the engine disconnect.
 */
final class DisconnectCommand extends Item {

   private final Engine manager;

   DisconnectCommand(Engine engine, String label) {
      super(label);
      this.manager = engine;
   }

   public final void execute(CellHit hit) {
      this.manager.disconnect();
   }
}
