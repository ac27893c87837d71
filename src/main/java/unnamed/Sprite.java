/*
 * Holds an image and animates its position and four extra values as Texture motions. The image is
 * either given directly or loaded lazily by name from an ImageLibrary. updateMotion advances every
 * motion by a number of milliseconds. getFrame returns the whole image, or, after setGrid, cuts
 * the image into frames once and picks a frame from motionX's elapsed time. frameStart and
 * frameEnd are only stored and returned.
 */
package unnamed;

public final class Sprite
{
  private String name;
  private ImageLibrary source;
  Image image;
  private Image[] frames;
  Texture motionX;
  Texture motionY;
  Texture motionC;
  Texture motionD;
  Texture motionE;
  Texture motionF;
  private int frameWidth;
  private int frameHeight;
  /**
   * A negative value means no animation, and getFrame then returns the whole image. setGrid sets
   * it.
   */
  private int frameInterval = -1;
  /**
   * False means the grid is set but the image has not been cut yet. getFrame sets it back to true
   * once it has cut the frames.
   */
  private boolean singleFrame = true;
  private int frameStart = -1;
  private int frameEnd = -1;

  private Sprite() {
  }

  public static Sprite createFromImage(Image image, int x, int y)
  {
    Sprite sprite = new Sprite();
    sprite.image = image;
    // From and to are both x, so the motion starts and ends at x.
    sprite.motionX = Texture.createLinear(x, x, 1);
    sprite.motionX.setDelay(Long.MAX_VALUE);
    sprite.motionY = Texture.createLinear(y, y, 1);
    sprite.motionY.setDelay(Long.MAX_VALUE);
    return sprite;
  }

  public final void setGrid(int frameWidth, int frameHeight, int frameInterval) {
    this.frameWidth = frameWidth;
    this.frameHeight = frameHeight;
    this.frameInterval = frameInterval;
    this.singleFrame = false;
  }

  public static Sprite createFromSource(String name, ImageLibrary source, int x, int y)
  {
    Sprite sprite = new Sprite();
    sprite.name = name;
    sprite.source = source;
    sprite.motionX = Texture.createLinear(x, x, 1);
    sprite.motionX.setDelay(Long.MAX_VALUE);
    sprite.motionY = Texture.createLinear(y, y, 1);
    sprite.motionY.setDelay(Long.MAX_VALUE);
    return sprite;
  }

  /**
   * Loading by name returns null until the library has the image. Once it is loaded, source is
   * cleared so the lookup happens only once.
   */
  final Image getFrame()
  {
    if ((this.image == null) && (this.source != null)) {
      this.image = this.source.getImage(this.name);

      if (this.image == null) {
        return null;
      }
      this.source = null;
    }

    if (this.frameInterval >= 0) {
      if (!this.singleFrame) {
        // Cut the image into frames, row by row
        this.frames = new Image[(this.image.getWidth() / this.frameWidth) * (this.image.getHeight() / this.frameHeight)];
        int x = 0;int y = 0;
        for (int i = 0; i < this.frames.length; i++) {
          this.frames[i] = this.image.createRegion(x, y, this.frameWidth, this.frameHeight, true);
          x += this.frameWidth;
          // Moves to the next row when another frame would run past the right edge.
          if (x + this.frameWidth > this.image.getWidth()) {
            x = 0;
            y += this.frameHeight;
          }
        }
        // When the microedition.platform property is set, the full image is dropped after cutting,
        // and later calls use frames only.
        if (System.getProperty("microedition.platform") != null) {
          this.image = null;
        }
        this.singleFrame = true;
      }
      long elapsed = this.motionX.getElapsed();
      int frameCount = Math.max(1, this.frames.length);
      // Max(1, interval) prevents division by zero. Example: interval 100, 3 frames, elapsed 250
      // gives frame 2; elapsed 350 gives 3 % 3 = 0, so the animation loops.
      int frame = Math.min(Math.max(0, (int)(elapsed / Math.max(1, this.frameInterval) % frameCount)), frameCount - 1);

      return this.frames[frame];
    }
    return this.image;
  }

  private static void advanceIfPresent(Texture motion, int millis)
  {
    if (motion != null)
      motion.advance(millis);
  }

  /**
   * motionX and motionY are advanced without a null check. The other four are advanced only when
   * set.
   */
  final void updateMotion(int millis)
  {
    this.motionX.advance(millis);
    this.motionY.advance(millis);
    advanceIfPresent(this.motionC, millis);
    advanceIfPresent(this.motionD, millis);
    advanceIfPresent(this.motionE, millis);
    advanceIfPresent(this.motionF, millis);
  }

  /**
   * Replacing motionX also replaces the clock that getFrame uses to choose frames.
   */
  public final void setMotionX(int type, int delay, int duration, int from, int to)
  {
    this.motionX = createMotion(type, delay, duration, from, to);
  }

  public final void setMotionY(int type, int delay, int duration, int from, int to) {
    this.motionY = createMotion(type, delay, duration, from, to);
  }

  public final void setMotionC(int type, int delay, int duration, int from, int to) {
    this.motionC = createMotion(type, delay, duration, from, to);
  }

  public final void setMotionF(int type, int delay, int duration, int from, int to) {
    this.motionF = createMotion(type, delay, duration, from, to);
  }

  public final void setMotionD(int type, int delay, int duration, int from, int to) {
    this.motionD = createMotion(type, delay, duration, from, to);
  }

  public final void setMotionE(int type, int delay, int duration, int from, int to) {
    this.motionE = createMotion(type, delay, duration, from, to);
  }

  /**
   * Type 1 or 2 selects the Texture kind; any other type throws. The motion holds its start value
   * for the delay and then moves for the duration.
   */
  private static Texture createMotion(int type, int delay, int duration, int from, int to)
  {
    Texture motion;
    switch (type) {
    case 1:
      // Example: delay 200 and duration 300 give a 500 ms Texture whose first 200 ms hold the
      // start value.
      motion = Texture.createLinear(from, to, delay + duration);
      break;
    case 2:
      motion = Texture.createEased(from, to, delay + duration);
      break;
    default:
      throw new IllegalArgumentException(new StringBuffer().append("Motion type: ").append(type).toString());
    }

    motion.setDelay(delay);
    return motion;
  }

  /**
   * Both frame bounds default to -1. getFrame never reads them.
   */
  public final int getFrameStart() {
    return this.frameStart;
  }

  public final void setFrameStart(int frameStart) {
    this.frameStart = frameStart;
  }

  public final int getFrameEnd() {
    return this.frameEnd;
  }

  public final void setFrameEnd(int frameEnd) {
    this.frameEnd = frameEnd;
  }
}
