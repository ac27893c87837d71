/*
 * Timer task that builds and starts the game screens in a fixed order. It initializes and resets,
 * makes the engine's menu current, and adds the menu, window and display. Then it makes the root
 * current, starts, finishes and refreshes the main menu. Exceptions are printed; other Throwables
 * go to Agent.doLogException.
 */
package unnamed;

import com.flurry.agent.Agent;
import com.group.sms.menu.MainMenu;

import java.util.TimerTask;

final class SessionStartTask extends TimerTask {

   private final Engine service;

   SessionStartTask(Engine engine) {
      this.service = engine;
   }

   public final void run() {
      try {
         try {
            this.service.game.initialize();
            this.service.game.reset();
            this.service.game.setCurrent(Engine.createMenu(this.service));
            this.service.game.add(this.service.menu);
            this.service.display.setVisible(true);
            this.service.game.add(this.service.window);
            this.service.game.add(this.service.display);
            this.service.game.setCurrent(Engine.createRoot(this.service));
            this.service.game.start();
            this.service.game.finish();
            MainMenu.instance.update();
         } catch (Exception e) {
            e.printStackTrace();
         }
      } catch (Throwable t) {
         Agent.doLogException(t, 207L);
      }
   }
}
