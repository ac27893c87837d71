package unnamed;

import java.util.Timer;

/**
 * The way back to an earlier form: made with that form just before the form's show, close or
 * redraw brings it back on screen.
 */
public final class Engine {

    private final Form form;

    /**
     * The game a session builds and starts, with its menu, window and display parts; whoever
     * builds the session sets them.
     */
    Game game;

    Owner menu;

    Owner window;

    Owner display;

    /**
     * Runs the session start once connected; null while not connected.
     */
    private Timer timer;

    public Engine(Form form) {
        this.form = form;
    }

    /**
     * The menu screen: the menu part.
     */
    static Owner createMenu(Engine engine) {
        // This returns whatever the session builder set, which is null until it is set.
        return engine.menu;
    }

    /**
     * The root screen: the window part, which holds the others.
     */
    static Owner createRoot(Engine engine) {
        return engine.window;
    }

    /**
     * Starts the session: a SessionStartTask builds and starts the game on a timer thread.
     */
    final void connect() {
        // A new Timer is made on each connect; a delay of 0 runs the task at once on the timer's
        // thread.
        timer = new Timer();
        timer.schedule(new SessionStartTask(this), 0);
    }

    /**
     * Stops the session timer, so a session not yet started never starts.
     */
    final void disconnect() {
        if (timer != null) {
            // Timer.cancel drops a task that has not yet run but does not stop one that is already
            // running.
            timer.cancel();
            timer = null;
        }
    }
}
