package unnamed;

/**
 * Stand-in for the ad network's listener: the callbacks the ad canvas makes on the app.
 */
public interface AdListener {

    void inneractiveOnClickAd();

    void inneractiveOnSkipAd();
}
