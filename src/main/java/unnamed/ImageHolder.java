/*
 * Pairs an Image with an int index in one mutable holder.
 */
package unnamed;

import javax.microedition.lcdui.Image;

final class ImageHolder
{
  public Image image;
  public int index;

  public ImageHolder(Image image, int index)
  {
    this.image = image;
    this.index = index;
  }
}
