/*
 * Fetches an ad, blocks the caller until the ad session reports back, and then shows the ad
 * full-screen. fetchAds stores the MIDlet, resets the singleton's result vector and creates an
 * AdSession sized to the screen. Unless the session's status is 4, fetchAds blocks on the shared
 * lock until wakeWaiter clears the waiting flag, and it returns the results only for status 0 or
 * 3. paint draws the session's image centered, stretching it to the screen when it is taller than
 * 100 pixels. Pointer presses inside the drawn image and the FIRE key lead to openLink or skipAd.
 */
package unnamed;

import com.flurry.agent.Agent;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class AdCanvas extends Canvas implements Runnable,
CommandListener {

    /**
     * Built eagerly, so the constructor's screen size fills the static screenWidth and
     * screenHeight before fetchAds reads them.
     */
    private static  AdCanvas instance = new AdCanvas();
    private static int screenWidth;
    private static int screenHeight;
    protected static MIDlet midlet;
    private AdSession adView;

    /**
     * Monitor shared by fetchAds and wakeWaiter. The waiting flag keeps a wakeup that comes before
     * the wait from being lost.
     */
    private static Object lock = new Object();
    private int pointerX; // user's pointer's last x position on the ad canvas
    private int pointerY; // user's pointer's last y position on the ad canvas
    private Image adImage;
    protected Vector results;
    private int imageWidth;
    private int imageHeight;
    private int imageX;
    private int imageY;
    private static boolean waiting = false;
    static boolean stopped = false;
    static boolean animating = false;
    /**
     * Values for keyState: LEFT selects LINK and RIGHT selects BUTTON. FIRE opens the link only on
     * BUTTON, so the initial 0 and LINK both skip the ad.
     */
    private final static int BUTTON = 1;
    private final static int LINK = 2;
    private int keyState;// Key focus on button or image link

    private AdCanvas() {
        screenWidth = getWidth();
        screenHeight = getHeight();
    }

    /**
     * Returns null when the app id is rejected, when the final status is neither 0 nor 3, or when
     * any exception is thrown. The calling thread is blocked until wakeWaiter runs.
     */
    public static Vector fetchAds(MIDlet midlet) {

        try {

            AdCanvas.midlet = midlet;
            AdCanvas adc = AdCanvas.getInstance();
            adc.results = null;
            // A fresh vector is made on each call and returned as is; nothing in this class adds
            // to it.
            adc.results = new Vector(2);

            // Clearing stopped makes run take its endless repaint branch.
            stopped = false;
            adc.adView = new AdSession(midlet, screenWidth,
                    screenHeight);
            // status 4: the app id was rejected
            if (adc.adView.getStatus() != 4) {
                // Set before taking the lock, so a wakeWaiter call that lands first still clears
                // it and the loop below exits at once.
                waiting = true;
                adc.adView.setLoading(false);

                // A ttl that is not positive means an unbounded wait, so the caller stays blocked
                // until wakeWaiter clears waiting, even when it ran before this wait.
                long ttl = -1;
                // MUST AWAIT THE SYNCHRONIZATION
                synchronized (lock) {
                    try {
                        if (ttl > 0) {
                            lock.wait(ttl);
                        } else {
                            while (waiting) {
                                lock.wait();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // For example, status 0 or 3 returns results and status 1 returns null.
                if (adc.adView.getStatus() != 0 && adc.adView.getStatus() != 3) {
                    // the result is invalid
                    return null;
                } else {
                    // the result is valid
                    return adc.results;
                }

            }
            // Reached only when the status is 4.
            System.out.println("YOUR APP ID IS INVALID!! please verify "
                    + "that your Jad and manifest files contains the "
                    + "IA-X-appID parameter");
            return null;
        } catch (Exception e) {
            return null;
    }
        }

    

    /**
     * Because instance is created eagerly, the creation branch runs only if instance has been set
     * to null.
     */
    static AdCanvas getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new AdCanvas();
        return instance;
			} 

 	/**
 	 * OK opens the ad link and EXIT skips it; other command types are ignored. Any throwable is
 	 * logged with a fixed code.
 	 */
 	public final void commandAction(Command c, Displayable d) {
		try { 
        if (c.getCommandType() == Command.OK) {
            openLink();
        } else if (c.getCommandType() == Command.EXIT) {
            skipAd();
        }
		} catch (Throwable t) {
		Agent.doLogException(t, 4735);
		}
    }

    /**
     * Stops the frame animation, then hands the session's URL to the platform.
     */
    private void openLink() {
				animating = false;
        String link = adView.getUrl();

        try {

            // no click listener is ever registered
            AdListener adHandler = null;
            if (adHandler != null) {
                adHandler.inneractiveOnClickAd();
            }
            Agent.doAPIUsage(15L);
            boolean urlOpened = AdCanvas.midlet.platformRequest(link);
            // In MIDP, true means the MIDlet must exit before the request can be served, so the
            // app ends itself here.
            if (urlOpened) {
            Agent.doEndApp();
                AdCanvas.midlet.notifyDestroyed();
            }
            // Runs even after notifyDestroyed, switching the display to the screen that Agent
            // returns.
            showScreen();
        } catch (ConnectionNotFoundException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Also ends the frame animation, then leaves the ad by showing Agent's screen.
     */
    private static void skipAd() {
				animating = false;
        // no skip listener is ever registered
        AdListener adHandler = null;
        if (adHandler != null) {
            adHandler.inneractiveOnSkipAd();
        }
        Display.getDisplay(midlet).setCurrent(Agent.doScreenChanged(null));
    }

    /**
     * The flag is cleared while the lock is still held, so the woken waiter sees waiting false
     * once it gets the lock back. notify wakes a single waiter.
     */
    protected static void wakeWaiter() {
        synchronized (lock) {
            try {
                lock.notify();
                waiting = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    public final void pointerDragged(int x, int y) {
		try {
        pointerX = x;
        pointerY = y;
        repaint();
		} catch (Throwable t) {
		Agent.doLogException(t, 4736);
		}
    }

    public final void paint(Graphics g) {
		try {
        // The caller's clip is saved because the background fill widens it to the whole canvas; it
        // is restored at the end.
        int[] savedClip = new int[4];
        savedClip[0] = g.getClipX();
        savedClip[1] = g.getClipY();
        savedClip[2] = g.getClipWidth();
        savedClip[3] = g.getClipHeight();
        g.setColor(0XF5F5F5);
        g.setClip(0, 0, getWidth(), getHeight());
        g.fillRect(0, 0, getWidth(), getHeight());

        if (null != getInstance().adView) {
            getInstance().adImage = getInstance().adView.getImage();
            if (null != getInstance().adImage) {
                imageWidth = getInstance().adImage.getWidth();
                imageHeight = getInstance().adImage.getHeight();

                Image shown = getInstance().adImage;

                // Only images taller than 100 pixels are stretched to exactly the screen size,
                // without keeping the aspect ratio; smaller ones are drawn unscaled.
                if (imageHeight > 100) {
                    Image srcImage = getInstance().adImage;
                    int srcWidth = srcImage.getWidth();
                    int srcHeight = srcImage.getHeight();


                    //scale in width
                    Image widthScaled = Image.createImage(screenWidth, srcHeight);
                    Graphics g1 = widthScaled.getGraphics();
                    // The step is in 16.16 fixed point. With srcWidth 120 and screenWidth 240, sx
                    // is 32768 (0.5) and cx starts at 16384, so columns 0, 1 and 2 take source
                    // columns 0, 0 and 1. The one-column clip plus the shifted draw copies just
                    // that source column.
                    int sx = (srcWidth << 16) / screenWidth;
                    int cx = sx >> 1;
                    for (int i = 0; i < screenWidth; i++) {
                        g1.setClip(i, 0, 1, srcHeight);
                        g1.drawImage(srcImage, i - (cx >> 16), 0, Graphics.TOP | Graphics.LEFT);
                        cx = (cx + sx);
                    }
                    // scale in height
                    Image scaled = Image.createImage(screenWidth, screenHeight);
                    Graphics g2 = scaled.getGraphics();
                    // The same nearest-sample pass is repeated row by row on the width-scaled
                    // image.
                    sx = (srcHeight << 16) / screenHeight;
                    cx = sx >> 1;
                    for (int i = 0; i < screenHeight; i++) {
                        g2.setClip(0, i, screenWidth, 1);
                        g2.drawImage(widthScaled, 0, i - (cx >> 16), Graphics.TOP
                                | Graphics.LEFT);
                        cx = (cx + sx);

                    }
                    shown = scaled;
                    imageWidth = scaled.getWidth();
                    imageHeight = scaled.getHeight();

                }

                // Hit-test bounds for pointerPressed. They match the centered drawing only while
                // the canvas size equals the size stored at construction.
                imageX = (screenWidth - imageWidth) / 2;
                imageY = (screenHeight - imageHeight) / 2;
								g.drawImage(shown, getWidth() >> 1, getHeight() >> 1, Graphics.HCENTER | Graphics.VCENTER);
            } else {

                // Failed Loading Ad
                showScreen();


            }
        }
        g.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
		} catch (Throwable t) {
		Agent.doLogException(t, 2932);
		}
	}

	protected final void pointerPressed(int x, int y) {
		try {
		pointerX = x;
        pointerY = y;

        // The bounds are inclusive, so a press on the last pixel row or column also counts.
        if (pointerX >= imageX && pointerX <= imageX + imageWidth && pointerY >= imageY && pointerY <= imageY + imageHeight) {
            openLink();
        }
        repaint();
		} catch (Throwable t) {
		Agent.doLogException(t, 4737);
		}
    }

    protected final void pointerReleased(int x, int y) {
		try {
        pointerX = x;
        pointerY = y;
        repaint();
		} catch (Throwable t) {
		Agent.doLogException(t, 4738);
	}
    }

    protected final void keyReleased(int keyCode) {
		try {
		} catch (Throwable t) {
				Agent.doLogException(t, 4739);
		}
		
    }

    protected final void keyPressed(int keyCode) {
		try {
        // Key codes are mapped to game actions, so the layout depends on the device; other actions
        // only repaint.
        int action = getGameAction(keyCode);
        switch (action) {
            case Canvas.LEFT:
                keyState = LINK;
                break;
            case Canvas.RIGHT:
                keyState = BUTTON;
                break;
            case Canvas.FIRE:
                if (keyState == BUTTON) {
                    openLink();
                } else {
                    skipAd();
                }
        }
        repaint();
		} catch (Throwable t) {
		Agent.doLogException(t, 4740);
		}
    }

    private static void showScreen() {
        Display.getDisplay(midlet).setCurrent(Agent.doScreenChanged(null));
    }

    /**
     * If stopped is false, this repaints every 50 ms and never returns; the timed wait on this
     * serves as a sleep. If stopped is true, the session's frames are played in order for as long
     * as animating stays true.
     */
    public final void run() {
		try {
        final int speed = 50;

        if (!stopped) {
            for (;;) {
                try {
                    repaint();
                    synchronized (this) {
                        wait(speed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {

            if (adView != null && getInstance().adView.getImage() != null) {

                while (animating) {
                    // The frame count is read again on each pass. Each frame is shown, painted at
                    // once through serviceRepaints, and held for its own delay.
                    int frames = adView.engine.getFrameCount();
                    for (int i = 0; i < frames; i++) {
                        adView.showFrame(adView.engine.getFrame(i));
                        int curDelay = adView.engine.getDelay(i);
                        repaint();
                        serviceRepaints();
                        try {
                            Thread.sleep(curDelay);
                        } catch (Exception e) {
                        }
                    }
                }
        
            }
        }
		} catch (Throwable t) {
		Agent.doLogException(t, 940);
		}
    }


}
