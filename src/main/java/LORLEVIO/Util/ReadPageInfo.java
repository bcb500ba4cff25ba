/*
 * A lazily created singleton. mediaplayerCount is a public counter that nothing here changes, and
 * pageStop releases narration through BmaManager's soundManager.
 */
package LORLEVIO.Util;

import LORLEVIO.Manager.BmaManager;

/**
 * What the current page has playing: the count of open media players, and stopping the page's
 * spoken parts when it is left.
 */
public class ReadPageInfo {

	private static ReadPageInfo instance = null;

	public int mediaplayerCount = 0;

	public static ReadPageInfo getInstanse() {
		if (instance == null) {
			instance = new ReadPageInfo();
		}
		return instance;
	}

	public void pageStop() {
		// Does nothing when the manager or its soundManager is null.
		if (BmaManager.getInstance() != null && BmaManager.getInstance().soundManager != null) {
			BmaManager.getInstance().soundManager.releaseNarration();
		}
	}
}
