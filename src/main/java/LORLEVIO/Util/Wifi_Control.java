/*
 * Save commits the value synchronously; WIFI_IMG_ON reads it back with 0 as the default, so a
 * missing key counts as due.
 */
package LORLEVIO.Util;

import android.app.Activity;
import android.content.Context;

/**
 * Keeps whether the Wi-Fi notice has been shown: 0 means it is due at the next store start, 1
 * means it has been seen.
 */
public class Wifi_Control {

	private static final String PREF_FILENAME_WIFI = "WIFI";
	private static final String PREF_KEYNAME_WIFI = "WIFI_IMG";

	public static void Save(int value, Activity activity) {
		activity.getSharedPreferences(PREF_FILENAME_WIFI, Context.MODE_PRIVATE).edit()
				.putInt(PREF_KEYNAME_WIFI, value).commit();
	}

	public static boolean WIFI_IMG_ON(Activity activity) {
		// Any stored value other than 0, not only 1, gives false.
		return activity.getSharedPreferences(PREF_FILENAME_WIFI, Context.MODE_PRIVATE)
				.getInt(PREF_KEYNAME_WIFI, 0) == 0;
	}
}
