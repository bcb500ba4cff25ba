/*
 * Drives the store's delete flow for two played books, 1 and 4. A declined prompt must keep
 * everything; an accepted one must remove the book's folder, save state 2 and switch its popup to
 * download.
 */
package LORLEVIO.Layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import LORLEVIO.Util.Loading;

import android.app.AlertDialog;
import android.app.Dialog;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BookDeleteTest extends BookHarness {

	/**
	 * Clicks a button on the newest alert dialog, then idles so the click's effects land before
	 * the assertions run.
	 */
	private static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	@Test
	public void deleteAsksThenRemovesTheFolderAndTheBookBecomesDownload() throws Exception {
		// Eight saved states, one per book; books 1 and 4 start at 3.
		seed(3, 1, 1, 3, 1, 1, 1, 1);
		startStore();
		for (int book : new int[] { 1, 4 }) {
			File page = new File(bundle(book), "images/1.png");
			page.getParentFile().mkdirs();
			page.createNewFile();
			page().app[book - 1].activate();
			page()._Delete.activate();
			answer(AlertDialog.BUTTON_NEGATIVE);
			assertTrue(page.exists());
			assertEquals(3, savedState(book));
			assertEquals(playPopup(), popup());

			page()._Delete.activate();
			answer(AlertDialog.BUTTON_POSITIVE);
			// Deletion counts as finished when the newest dialog is a Loading that has been
			// dismissed.
			waitFor(() -> {
				Dialog loading = ShadowDialog.getLatestDialog();
				return loading instanceof Loading && !loading.isShowing();
			});
			assertFalse(bundle(book).exists());
			assertEquals(2, savedState(book));
			assertEquals(downloadPopup(), popup());
			page()._close_popup.activate();
			// Reopening the book confirms that the new state outlasts the popup that was open.
			page().app[book - 1].activate();
			assertEquals(downloadPopup(), popup());
			page()._close_popup.activate();
		}
	}
}
