package unnamed;

/**
 * Stand-in for the ad network's manager. The ad network is not rebuilt: start only marks the
 * manager started, so the app's start-up goes on without ads.
 */
public final class AdManager {

    private static AdManager instance = new AdManager();

    private boolean started;

    public static AdManager getInstance() {
        return instance;
    }

    public final void start() {
        started = true;
    }
}
