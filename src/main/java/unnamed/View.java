/*
 * Holds a width and height with value equality. equals and hashCode both use only these two
 * fields, so equal views hash equally.
 */
package unnamed;

public final class View
{
  private int width;
  private int height;

  public View()
  {
  }

  public View(int width, int height)
  {
    this.width = width;
    this.height = height;
  }

  public final void setWidth(int width) {
    this.width = width;
  }
  public final void setHeight(int height) {
    this.height = height;
  }

  public final int getWidth() {
    return this.width;
  }
  public final int getHeight() {
    return this.height;
  }

  public final String toString() {
    return new StringBuffer().append("width = ").append(this.width).append(" height = ").append(this.height).toString();
  }

  /**
   * Example: width 10, height 20 gives 213 + 10 = 223, then 71 * 223 + 20 = 15853.
   */
  public final int hashCode()
  {
    int i = 213 + this.width;
    i = 71 * i + this.height;
    return i;
  }

  public final boolean equals(Object other)
  {
    // instanceof is false for null, so equals(null) returns false.
    if ((other instanceof View) && (((View)other).width == this.width) && (((View)other).height == this.height)) {
      return true;
    }
    return false;
  }
}
