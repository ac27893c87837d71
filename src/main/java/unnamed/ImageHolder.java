package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Pairs an image with an integer index.
 */
final class ImageHolder
{
  public Image image;
  public int index;

  public ImageHolder(Image paramImage, int paramInt)
  {
    this.image = paramImage;
    this.index = paramInt;
  }
}
