package unnamed;

/**
 * Plain width and height pair with value equality; the no-argument constructor leaves both at 0.
 */
public final class View
{
  private int width;
  private int height;

  public View()
  {
  }

  public View(int paramInt1, int paramInt2)
  {
    this.width = paramInt1;
    this.height = paramInt2;
  }

  public final void setWidth(int paramInt) {
    this.width = paramInt;
  }
  public final void setHeight(int paramInt) {
    this.height = paramInt;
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
   * For example width 10 and height 20 give (213 + 10) * 71 + 20 = 15853.
   */
  public final int hashCode()
  {
    int i = 213 + this.width;
    i = 71 * i + this.height;
    return i;
  }

  public final boolean equals(Object paramObject)
  {
    if ((paramObject instanceof View) && (((View)paramObject).width == this.width) && (((View)paramObject).height == this.height)) {
      return true;
    }
    return false;
  }
}
