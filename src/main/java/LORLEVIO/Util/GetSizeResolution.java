/*
 * A lazily created singleton; until setDisplay runs, the display size equals the design size, so
 * both conversions return their input unchanged.
 */
package LORLEVIO.Util;

import android.graphics.Point;
import android.view.Display;

/**
 * Turns design units of the 1280x800 layout into pixels of the display set last.
 */
public class GetSizeResolution {

	private static final float DESIGN_WIDTH = 1280.0f;
	private static final float DESIGN_HEIGHT = 800.0f;

	private static GetSizeResolution instance = null;

	private int displayWidth = (int) DESIGN_WIDTH;
	private int displayHeight = (int) DESIGN_HEIGHT;

	public static GetSizeResolution getinstance() {
		if (instance == null) {
			instance = new GetSizeResolution();
		}
		return instance;
	}

	public void setDisplay(Display display) {
		Point size = new Point();
		display.getSize(size);
		// Each later call overwrites the size, so the most recent display wins.
		displayWidth = size.x;
		displayHeight = size.y;
	}

	/** For example, 640 design units on a 1920-pixel-wide display give 960 pixels. */
	public float GetOperaterWidth(float width) {
		return width * displayWidth / DESIGN_WIDTH;
	}

	/**
	 * For example, 400 design units on a 1200-pixel-high display give 600 pixels.
	 */
	public float GetOperaterHeight(float height) {
		return height * displayHeight / DESIGN_HEIGHT;
	}
}
