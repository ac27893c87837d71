package unnamed;

/**
 * The Class Region represents a virtual rectangle. This can be used to track the clip
 * rectangle on the screen.
 */
public final class Region {

	private int left;
	private int top;
	private View size;

	/**
	 * Instantiates a new rectangle.
	 */
	public Region() {
	    size = new View();
	}

	/**
	 * Instantiates a new rectangle.
	 * 
	 * @param left x position of rectangle
	 * @param top y position of rectangle
	 * @param size dimensions of rectangle
	 */
	public Region(int left, int top, View size) {
	    this.left = left;
	    this.top = top;
	    this.size = size;
	}

	/**
	 * Instantiates a new rectangle.
	 * 
	 * @param left x position of rectangle
	 * @param top y position of rectangle
	 * @param width width of rectangle
	 * @param height height of rectangle
	 */
	public Region(int left, int top, int width, int height) {
	    this.left = left;
	    this.top = top;
	    size = new View(width, height);
	}

	/**
	 * Instantiates a new rectangle.
	 * 
	 * @param other rectangle to copy dimensions from.
	 */
	public Region(Region other) {
	    // Builds a new size object from the other region's width and height, so later changes to
	    // that size object do not reach the copy.
	    this (other.left, other.top, other.size.getWidth(), other.size.getHeight());
	}

	/**
	 * Gets the dimensions (width and height) of the rectangle.
	 * 
	 * @return dimensions
	 */
	public final View getSize() {
	    // Returns the stored object itself; changing it resizes this region.
	    return size;
	}

	/**
	 * Gets the x position of this rectangle.
	 * 
	 * @return x position
	 */
	public final int getLeft() {
	    return left;
	}

	/**
	 * Gets the top position of this rectangle.
	 * 
	 * @return top position
	 */
	public final int getTop() {
	    return top;
	}

	public final String toString() {
	    return new StringBuffer().append("x = ").append(left).append(" y = ").append(top).append(" size = ").append(size).toString();
	}

	/**
	 * Sets the x position of the rectangle.
	 * 
	 * @param left
	 *            x position
	 */
	public final void setLeft(int left) {
	    this.left = left;
	}

	/**
	 * Sets the y position of the rectangle.
	 * 
	 * @param top y position
	 */
	public final void setTop(int top) {
	    this.top = top;
	}

	/**
	 * Checks if a rectangular region fits within this rectangle.
	 * 
	 * @param x left offset of boundary
	 * @param y top offset of boundary
	 * @param width width of boundary
	 * @param height height of boundary
	 * @return true, if successful
	 */
	public final boolean containsRect(int x, int y, int width, int height) {
		// Edges are inclusive, so a region exactly matching this one fits.
		if (left <= x && top <= y && left + size.getWidth() >= x + width
				&& top + size.getHeight() >= y + height) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if a given point is within the boundaries of the rectangle.
	 * 
	 * @param x x position of point
	 * @param y y position of point
	 * @return true, if successful
	 */
	public final boolean containsPoint(int x, int y) {
		// The right and bottom edges count as inside, so a point at left + width still matches.
		if (left <= x && top <= y && left + size.getWidth() >= x
				&& top + size.getHeight() >= y) {
			return true;
		}
		return false;
	}

	/**
	 * Checks whether the given region overlaps this rectangle.
	 * 
	 * @param x x position of sub-rectangle
	 * @param y y position of sub-rectangle
	 * @param width width of sub-rectangle
	 * @param height height of-sub rectangle
	 * @return true, if they overlap
	 */
	public final boolean overlaps(int x, int y, int width, int height) {
		int ownWidth = size.getWidth();
		int ownHeight = size.getHeight();

		return intersects (left, top, ownWidth, ownHeight, x, y, width, height);
	}

	/**
	 * Static function that checks if two 'regions' overlap.
	 * 
	 * @return true if both rectangles have a positive size and overlap
	 */
	public static boolean intersects(int x1, int y1, int w1, int h1,
			int x2, int y2, int w2, int h2) {
		// Any rectangle with zero or negative width or height never overlaps anything.
		if (w2 <= 0 || h2 <= 0 || w1 <= 0 || h1 <= 0) {
			return false;
		} 
		
		int right2 = w2 + x2;
		int bottom2 = h2 + y2;
		int right1 = w1 + x1;
		int bottom1 = h1 + y1;
		// Rectangles that only touch at an edge count as not overlapping; for example x1 = 0, w1 =
		// 10 and x2 = 10 gives right1 <= x2 and returns false.
		return !(right2 >= x2 && right2 <= x1 ||
				 bottom2 >= y2 && bottom2 <= y1 || 
				 right1 >= x1 && right1 <= x2 ||
				 bottom1 >= y1 && bottom1 <= y2);
	}
}
