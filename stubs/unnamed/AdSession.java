package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad network's session: one ad request for a screen size, its status, the ad's
 * image (with its animation frames) and its link. The ad network is not rebuilt: there is no
 * network to accept the app id, so every session has status 4 (app id rejected) and no ad, and
 * AdCanvas.fetchAds returns null at once.
 */
final class AdSession {

    /**
     * The ad's animation frames; the stand-in has none.
     */
    final Animation engine = new Animation();

    private Image image;

    AdSession(MIDlet midlet, int width, int height) {
    }

    /**
     * 0 or 3 for a received ad, 4 when the app id was rejected.
     */
    int getStatus() {
        return 4;
    }

    void setLoading(boolean loading) {
    }

    Image getImage() {
        return image;
    }

    /**
     * Shows one animation frame as the ad's image.
     */
    void showFrame(Image frame) {
        image = frame;
    }

    String getUrl() {
        return null;
    }

    /**
     * Stand-in for the ad's frame decoder: no frames.
     */
    static final class Animation {

        int getFrameCount() {
            return 0;
        }

        Image getFrame(int index) {
            return null;
        }

        int getDelay(int index) {
            return 0;
        }
    }
}
