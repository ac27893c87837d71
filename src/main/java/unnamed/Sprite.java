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
  private int frameInterval = -1;
  private boolean singleFrame = true;
  private int frameStart = -1;
  private int frameEnd = -1;

  private Sprite() {
  }

  /**
   * Both motions are constant at the given coordinate; the maximal delay keeps them from ever
   * advancing away from it.
   */
  public static Sprite createFromImage(Image paramImage, int paramInt1, int paramInt2)
  {
    Sprite localSprite = new Sprite();
    localSprite.image = paramImage;
    localSprite.motionX = Texture.createType1(paramInt1, paramInt1, 1);
    localSprite.motionX.setDelay(9223372036854775807L);
    localSprite.motionY = Texture.createType1(paramInt2, paramInt2, 1);
    localSprite.motionY.setDelay(9223372036854775807L);
    return localSprite;
  }

  /**
   * Switches the sprite to an animated grid: frames of the given size shown for the given interval
   * each. The image is sliced on the next getFrame call.
   */
  public final void setGrid(int paramInt1, int paramInt2, int paramInt3) {
    this.frameWidth = paramInt1;
    this.frameHeight = paramInt2;
    this.frameInterval = paramInt3;
    this.singleFrame = false;
  }

  public static Sprite createFromSource(String paramString, ImageLibrary paramImageLibrary, int paramInt1, int paramInt2)
  {
    Sprite localSprite = new Sprite();
    localSprite.name = paramString;
    localSprite.source = paramImageLibrary;
    localSprite.motionX = Texture.createType1(paramInt1, paramInt1, 1);
    localSprite.motionX.setDelay(9223372036854775807L);
    localSprite.motionY = Texture.createType1(paramInt2, paramInt2, 1);
    localSprite.motionY.setDelay(9223372036854775807L);
    return localSprite;
  }

  /**
   * Loads the image lazily from the library by name; it returns null and retries later while the
   * library has no image. The library reference is dropped once the image is found.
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
        int j = 0;int k = 0;
        for (int l = 0; l < this.frames.length; l++) {
          this.frames[l] = this.image.createRegion(j, k, this.frameWidth, this.frameHeight, true);
          j += this.frameWidth;
          // Wraps to the next row when another frame would pass the right edge.
          if (j + this.frameWidth > this.image.getWidth()) {
            j = 0;
            k += this.frameHeight;
          }
        }
        // On a device that reports a platform property the full image is released to save memory;
        // only the frames are kept.
        if (System.getProperty("microedition.platform") != null) {
          this.image = null;
        }
        this.singleFrame = true;
      }
      long l1 = this.motionX.getElapsed();
      int m = Math.max(1, this.frames.length);
      // The frame index is elapsed time divided by the interval, modulo the frame count, so the
      // animation loops. For example, elapsed 250 with interval 100 over 6 frames gives frame 2.
      // The interval is treated as at least 1.
      int n = Math.min(Math.max(0, (int)(l1 / Math.max(1, this.frameInterval) % m)), m - 1);

      return this.frames[n];
    }
    // A negative interval, the default, means no animation, and the whole image is returned.
    return this.image;
  }

  private static void advanceIfPresent(Texture paramTexture, int paramInt)
  {
    if (paramTexture != null)
      paramTexture.advance(paramInt);
  }

  /**
   * X and Y motions are always present; the other four are advanced only when they have been set.
   */
  final void updateMotion(int paramInt)
  {
    this.motionX.advance(paramInt);
    this.motionY.advance(paramInt);
    advanceIfPresent(this.motionC, paramInt);
    advanceIfPresent(this.motionD, paramInt);
    advanceIfPresent(this.motionE, paramInt);
    advanceIfPresent(this.motionF, paramInt);
  }

  public final void setMotionX(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5)
  {
    this.motionX = createMotion(paramInt1, paramInt2, paramInt3, paramInt4, paramInt5);
  }

  public final void setMotionY(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5) {
    this.motionY = createMotion(paramInt1, paramInt2, paramInt3, paramInt4, paramInt5);
  }

  public final void setMotionC(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5) {
    this.motionC = createMotion(paramInt1, paramInt2, paramInt3, paramInt4, paramInt5);
  }

  public final void setMotionF(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5) {
    this.motionF = createMotion(paramInt1, paramInt2, paramInt3, paramInt4, paramInt5);
  }

  public final void setMotionD(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5) {
    this.motionD = createMotion(paramInt1, paramInt2, paramInt3, paramInt4, paramInt5);
  }

  public final void setMotionE(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5) {
    this.motionE = createMotion(paramInt1, paramInt2, paramInt3, paramInt4, paramInt5);
  }

  /**
   * Type 1 or 2 selects the Texture kind; any other type throws. The third argument is the sum of
   * the second and third parameters, and the second parameter alone is also used as the delay.
   */
  private static Texture createMotion(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5)
  {
    Texture localTexture;
    switch (paramInt1) {
    case 1:
      localTexture = Texture.createType1(paramInt4, paramInt5, paramInt2 + paramInt3);
      break;
    case 2:
      localTexture = Texture.createType2(paramInt4, paramInt5, paramInt2 + paramInt3);
      break;
    default:
      throw new IllegalArgumentException(new StringBuffer().append("Motion type: ").append(paramInt1).toString());
    }

    localTexture.setDelay(paramInt2);
    return localTexture;
  }

  public final int getFrameStart() {
    return this.frameStart;
  }

  public final void setFrameStart(int paramInt) {
    this.frameStart = paramInt;
  }

  public final int getFrameEnd() {
    return this.frameEnd;
  }

  public final void setFrameEnd(int paramInt) {
    this.frameEnd = paramInt;
  }
}
