/*
 * Starts the store once and prints page 0's state to standard output instead of asserting. It
 * lists each book's key and saved state, which buttons exist, whether the splash is detached,
 * whether touch is on and the music's state. It uses StoreHarness's startStore, savedState and
 * music, so the output follows the same paths the tests check.
 */
package LORLEVIO.Layer;

import LORLEVIO.Util.BmaPageOption;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches the store under Robolectric and prints what page 0 shows.
 * Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowStore extends StoreHarness {

	/**
	 * Indexed by saved state, so index 0 is unused; a value outside 0 to 3, such as -1 for a
	 * missing row, throws ArrayIndexOutOfBoundsException.
	 */
	private static final String[] STATES = { "?", "BUY", "DOWNLOAD", "PLAY" };

	@Test
	public void show() throws InterruptedException {
		startStore();
		PageLayer page = page();
		System.out.println("Reading Town store, page " + page.PageNum + ":");
		for (int book = 1; book <= page.app.length; book++) {
			System.out.println("  book " + book + " (" + page.book_KEY[book - 1] + "): " + STATES[savedState(book)]);
		}
		System.out.println("  package button: " + (page.package_buy != null && page.package_buy.getVisible() ? "shown" : "hidden"));
		System.out.println("  Restore button: " + (page.RestoreButton != null ? "shown" : "missing"));
		System.out.println("  Help button: " + (page.Help_Button != null ? "shown" : "missing"));
		System.out.println("  More-apps button: " + (page.MoreApp != null ? "shown" : "missing"));
		System.out.println("  splash: " + (BmaPageOption.getinstance().shareSplash.getParent() == null ? "gone" : "still shown"));
		System.out.println("  touch: " + (page.isTouchEnabled() ? "on" : "off"));
		MediaPlayer music = music();
		System.out.println("  music: " + (music == null ? "none" : music.isPlaying() ? "playing" : "queued"));
	}
}
