/*
 * Plain mutable rectangle: set overwrites all four fields, and contains treats edge points as
 * inside, so (0, 0, 10, 5) contains (10, 5).
 */
package BezierPath;

/**
 * A rectangle from its lower-left corner (x, y), width and height.
 */
public class CGRect {

	public float x, y, width, height;

	public void set(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public boolean contains(float px, float py) {
		return px >= x && px <= x + width && py >= y && py <= y + height;
	}
}
