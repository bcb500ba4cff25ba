/*
 * Tests inapp_sale_info's price query and PurchaseAdapter's routing by store option. The price
 * tests build an inapp_sale_info whose callback records result codes, set prices on IabHelper, and
 * run Sale_data with the container's helper; a wait dialog stays up until the main looper delivers
 * the reply. The dispatcher tests configure a PurchaseAdapter with a listener that logs each
 * callback to calls. Option 1000 builds a client that routes purchase, restore and check; option
 * 2000 builds none.
 */
package Welretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import IU.Purchase.PurchaseAdapter;
import IU.Purchase.PurchaseListener;

import LORLEVIO.Layer.StoreHarness;

import android.app.Dialog;

import com.example.com.billing.IabHelper;
import com.example.com.billing.IabResult;
import com.example.com.billing.Inventory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import taltemex.READING_TOWN.R;

/** Job 11 (price query) and job 12 (the store dispatcher). */
@RunWith(RobolectricTestRunner.class)
public class PriceAndDispatcherTest extends StoreHarness {

	/**
	 * Callback log kept in order and compared as a whole list.
	 */
	private final List<String> calls = new ArrayList<String>();

	private final PurchaseListener listener = new PurchaseListener() {
		public void UpdataPurchase(String SkuID) {
			calls.add("bought " + SkuID);
		}

		public void UpdataPurchase(String id, int Code, IabResult result, Inventory inventory) {
			calls.add("restored " + Code);
		}

		public void StartCall() {
			calls.add("started");
		}
	};

	private final List<Integer> codes = new ArrayList<Integer>();

	private inapp_sale_info saleInfo() {
		// Starts the store for the context; every code the query reports is appended to codes.
		return new inapp_sale_info(code -> codes.add(code), startStore());
	}

	@Test
	public void pricesComeAsDigits() {
		inapp_sale_info sale = saleInfo();
		IabHelper.setPrice("reading_town_1", "$1,200.00");
		IabHelper.setPrice("reading_pakege", "₩ 9,900");
		// reading_town_1 is listed twice, yet codes gets one entry for the whole query.
		sale.Sale_data(activity.m_GIAP.getInappHelper(), new String[] { "reading_town_1", "reading_pakege", "reading_town_1" }, true);
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		idle();
		assertEquals(List.of(11111), codes);
		// Every non-digit is dropped from the price, cents included: "$1,200.00" gives "120000"
		// and "₩ 9,900" gives "9900".
		assertEquals("120000", sale.getPrice("reading_town_1"));
		assertEquals("9900", sale.getPrice("reading_pakege"));
		assertFalse(wait.isShowing());
	}

	@Test
	public void aProductWithoutDetailsFailsTheQuery() {
		inapp_sale_info sale = saleInfo();
		IabHelper.setPrice("reading_town_1", "$1.99");
		sale.Sale_data(activity.m_GIAP.getInappHelper(), new String[] { "reading_town_1", "reading_town_2" });
		idle();
		// reading_town_2 has no price set, so the whole query fails with one code, -1111 instead
		// of 11111.
		assertEquals(List.of(-1111), codes);
	}

	@Test
	public void aHelperNotSetUpAsksForTheAccount() {
		inapp_sale_info sale = saleInfo();
		// A helper made here was never set up, so Sale_data shows the google_account toast, closes
		// the dialog and reports no code.
		sale.Sale_data(new IabHelper(activity, null), new String[] { "reading_town_1" }, true);
		idle();
		assertEquals(activity.getString(R.string.google_account), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(codes.isEmpty());
	}

	@Test
	public void googlePlayOptionRoutesToItsClient() {
		startStore();
		PurchaseAdapter adapter = new PurchaseAdapter();
		adapter.setBillingAdapter(listener, activity, false, 1000, null);
		assertNotNull(adapter.get_Google_InApp());
		IabHelper.markPaid("reading_town_5");
		// Of the two requests only the paid one adds a bought entry, and the log holds a single
		// started.
		adapter.sendBilling_id("reading_town_6");
		adapter.sendBilling_id("reading_town_5");
		assertEquals(List.of("started", "bought reading_town_5"), calls);
	}

	@Test
	public void googlePlayRestoreAndCheckReachTheContainer() {
		startStore();
		PurchaseAdapter adapter = new PurchaseAdapter();
		adapter.setBillingAdapter(listener, activity, false, 1000, page());
		IabHelper.markPaid("reading_town_3");
		adapter.ReStore();
		// The restore reply comes through the main looper, hence idle before the toast check.
		idle();
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Restore Complete."));

		IabHelper.setServiceAvailable(false);
		// Configuring again after billing is turned off makes CheckBilling report the network
		// message.
		adapter.setBillingAdapter(listener, activity, false, 1000, null);
		adapter.CheckBilling();
		idle();
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("The network connection is not available."));
	}

	@Test
	public void anotherOptionBuildsAndRoutesNothing() {
		startStore();
		PurchaseAdapter adapter = new PurchaseAdapter();
		// Option 2000 builds no in-app client, so purchase and check log nothing, even for a paid
		// product.
		adapter.setBillingAdapter(listener, activity, false, 2000, null);
		IabHelper.markPaid("reading_town_5");
		adapter.sendBilling_id("reading_town_5");
		adapter.CheckBilling();
		assertNull(adapter.get_Google_InApp());
		assertTrue(calls.isEmpty());
	}
}
