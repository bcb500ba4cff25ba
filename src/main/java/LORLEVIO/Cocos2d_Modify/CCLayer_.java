/*
 * Adds no behaviour to CCLayer; it serves as a shared base type and also carries the nested page
 * callback interface.
 */
package LORLEVIO.Cocos2d_Modify;

import org.cocos2d.layers.CCLayer;

/**
 * The base of the app's layers.
 */
public class CCLayer_ extends CCLayer {

	/** A page that BmaManager shows: it is finalized when left, and asked to close its popup on Back. */
	public interface onPageFinalizeListener {
		void onPageFinalize();

		/** Closes an open popup; false when there was none. */
		boolean onCloasePopup();
	}
}
