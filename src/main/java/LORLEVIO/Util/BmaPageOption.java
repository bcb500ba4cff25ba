/*
 * Mixes two kinds of state: PageNumber and BMA_PATH are static, while the activity, splash and
 * frame live on a lazily created singleton. getPage builds folder paths from BMA_PATH, and
 * getPage_class looks pages up in BMA_data.
 */
package LORLEVIO.Util;

import LORLEVIO.InAppBilling.Splash;
import LORLEVIO.Parser.BMA_data;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Shared state of the running viewer: the activity, its splash and frame, the page shown and the
 * folder the book's files come from ("" while they come from the assets).
 */
public class BmaPageOption {

	private static BmaPageOption instance = null;

	public static int PageNumber = 0;
	public static String BMA_PATH = "";

	public Activity shareActivity = null;
	public Splash shareSplash = null;
	public FrameLayout shareFrame = null;

	public static BmaPageOption getinstance() {
		if (instance == null) {
			instance = new BmaPageOption();
		}
		return instance;
	}

	/**
	 * The folder prefix of page p's files, e.g. BMA_PATH "/sdcard/book/" and page 3 give
	 * "/sdcard/book/3/".
	 */
	public static String getPage(int p) {
		// With BMA_PATH empty the result is a relative path, for example "3/".
		return BMA_PATH + p + "/";
	}

	/**
	 * Page p of the book data, or null when the data holds no such page.
	 */
	public static BMA_data.page_class getPage_class(int p) {
		return BMA_data.getInstance().getPages().getPage(p);
	}
}
