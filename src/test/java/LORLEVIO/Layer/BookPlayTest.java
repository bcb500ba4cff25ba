/*
 * Checks a book's PLAY action. When the book's folder exists, Play starts the bma viewer on that
 * folder and finishes the store, and the viewer's exits later reopen ContainerActivity. When the
 * folder is missing, a toast asks for a new download and only that book's saved state drops to
 * DOWNLOAD. Each case seeds states, starts the store, then taps the book's button and the Play
 * item, in that order.
 */
package LORLEVIO.Layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import LORLEVIO.Util.Wifi_Control;

import android.content.Intent;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import taltemex.READING_TOWN.ContainerActivity;
import taltemex.READING_TOWN.bma;

@RunWith(RobolectricTestRunner.class)
public class BookPlayTest extends BookHarness {

	@Test
	public void playOpensTheViewerOnTheBooksFolderAndTheViewerReopensTheStore() {
		// Books 3 and 6 start in PLAY (3); the rest are BUY or DOWNLOAD.
		seed(2, 1, 3, 1, 1, 3, 1, 1);
		Intent play = null;
		for (int book : new int[] { 3, 6 }) {
			// The store is restarted for each book because a successful Play finishes the
			// activity.
			startStore();
			// The folder must exist before Play, or the re-download path of the second test is
			// taken.
			bundle(book).mkdirs();
			page().app[book - 1].activate();
			page()._Play.activate();
			play = shadowOf(activity).getNextStartedActivity();
			assertEquals(bma.class.getName(), play.getComponent().getClassName());
			assertEquals(bundle(book).getPath(), play.getStringExtra("bundlename"));
			assertTrue(activity.isFinishing());
		}

		// The viewer is built from the last intent, which is book 6's.
		bma viewer = Robolectric.buildActivity(bma.class, play).setup().get();
		assertTrue(Wifi_Control.WIFI_IMG_ON(viewer));
		// Back clears the wifi image flag, reopens ContainerActivity and kills the process; idle
		// lets posted work run before the checks.
		viewer.onBackPressed();
		idle();
		assertFalse(Wifi_Control.WIFI_IMG_ON(viewer));
		assertEquals(ContainerActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		viewer = Robolectric.buildActivity(bma.class, play).setup().get();
		// Second exit: finish, with 0 saved through Wifi_Control first, also leads back to
		// ContainerActivity.
		Wifi_Control.Save(0, viewer);
		viewer.finish();
		assertFalse(Wifi_Control.WIFI_IMG_ON(viewer));
		assertEquals(ContainerActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void playWithTheFolderGoneSetsThatBookAloneBackToDownload() {
		int[] states = { 2, 1, 3, 1, 3, 1, 1, 1 };
		seed(states);
		startStore();
		for (int book : new int[] { 5, 3 }) {
			page().app[book - 1].activate();
			page()._Play.activate();
			assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Please re download."));
			assertEquals(downloadPopup(), popup());
			// The expected array keeps earlier changes, so on the book 3 pass book 5 must still
			// read 2 and every other book its seeded value.
			states[book - 1] = 2;
			for (int b = 1; b <= 8; b++) {
				assertEquals(states[b - 1], savedState(b));
			}
			assertFalse(activity.isFinishing());
			page()._close_popup.activate();
			// Reopening the same book now gives the download popup, so its button follows the new
			// state.
			page().app[book - 1].activate();
			assertEquals(downloadPopup(), popup());
			page()._close_popup.activate();
		}
	}
}
