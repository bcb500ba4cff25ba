/*
 * Drives buying single books, buying the package and restoring purchases through IabHelper, then
 * reads the saved states. markPaid decides which product ids count as owned, and
 * setServiceAvailable(false) turns billing off; both are set before the button that queries them
 * is pressed. After a fresh start book 1 reads 2 and the others 1, so each test checks that only
 * the owned books move to 2.
 */
package LORLEVIO.Layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.example.com.billing.IabHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import taltemex.READING_TOWN.R;

@RunWith(RobolectricTestRunner.class)
public class BuyAndRestoreTest extends StoreHarness {

	private boolean popupHas(Object item) {
		// Checks both the menu's children and that the tagged popup node is attached to the page.
		return page().popup_menu.getChildren().contains(item) && page().getChildByTag(PageLayer.COCOS2D_POPUP) != null;
	}

	private void assertEveryBookOpen() {
		for (int book = 1; book <= 8; book++) {
			assertEquals(2, savedState(book));
		}
	}

	private void restore() {
		// Restore takes two taps, the page's Restore button and then the confirm item; idle runs
		// the replies posted to the main looper.
		page().RestoreButton.activate();
		page()._BUTTON_RESTORE.activate();
		idle();
	}

	@Test
	public void buyingABookAsksForItsProductAndOpensItOnlyWhenPaid() {
		startStore();
		page().app[1].activate();
		assertTrue(popupHas(page()._billing));
		// Not yet paid, so this attempt leaves book 2 at 1 (BUY).
		page()._billing.activate();
		assertEquals(1, savedState(2));

		IabHelper.markPaid("reading_town_2");
		page()._billing.activate();
		// Once paid, book 2 becomes 2 while book 3 stays 1: only the bought product changes.
		assertEquals(2, savedState(2));
		assertEquals(1, savedState(3));
		assertTrue(page().package_buy.getVisible());
		page().app[1].activate();
		assertTrue(popupHas(page()._DownLoad));
	}

	@Test
	public void buyingWithoutNetworkAsksNothing() {
		startStore();
		IabHelper.markPaid("reading_town_4");
		// With no active network the purchase stops before billing is asked, even though the
		// product is marked paid.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		page().app[3].activate();
		page()._billing.activate();
		idle();
		assertEquals(activity.getString(R.string.network_check), ShadowToast.getTextOfLatestToast());
		assertEquals(1, savedState(4));
	}

	@Test
	public void buyingWhenBillingIsUnavailableAsksToLogIn() {
		IabHelper.setServiceAvailable(false);
		startStore();
		page().app[2].activate();
		page()._billing.activate();
		idle();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Please Check Login."));
		assertEquals(1, savedState(3));
	}

	@Test
	public void buyingThePackageOpensEveryBookAndHidesItsButton() {
		startStore();
		IabHelper.markPaid("reading_pakege");
		// The package button opens the same _billing item; paying for reading_pakege sets every
		// book to 2.
		page().package_buy.activate();
		page()._billing.activate();
		assertEveryBookOpen();
		assertFalse(page().package_buy.getVisible());
	}

	@Test
	public void restoreWithNothingOwnedSaysSo() {
		startStore();
		restore();
		// Two toasts appear, check_purchase first and the "No item available" one last.
		assertTrue(ShadowToast.showedToast(activity.getString(R.string.check_purchase)));
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("No item available"));
		assertEquals(1, savedState(2));
	}

	@Test
	public void restoreOpensTheOwnedBooks() {
		startStore();
		IabHelper.markPaid("reading_town_4");
		IabHelper.markPaid("reading_town_7");
		restore();
		assertEquals(2, savedState(4));
		assertEquals(2, savedState(7));
		assertEquals(1, savedState(5));
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Restore Complete."));
		// The buttons were redrawn from the saved states: with three books open the package goes.
		assertFalse(page().package_buy.getVisible());
	}

	@Test
	public void restoreOfThePackageOpensEveryBook() {
		startStore();
		IabHelper.markPaid("reading_pakege");
		restore();
		assertEveryBookOpen();
		// The package path also shows already_bundle before the final restore toast.
		assertTrue(ShadowToast.showedToast(activity.getString(R.string.already_bundle)));
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Restore Complete."));
	}

	@Test
	public void restoreWithoutBillingReportsTheNetwork() {
		IabHelper.setServiceAvailable(false);
		startStore();
		restore();
		// With billing off, restore reports the network message and changes no state.
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("The network connection is not available."));
		assertEquals(1, savedState(2));
	}
}
