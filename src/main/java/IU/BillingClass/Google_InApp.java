/*
 * Wraps an IabHelper that either set_Google_InApp overload creates, and both overloads start its
 * asynchronous setup. When setup finishes, the listener's StartCall fires whatever the outcome,
 * and a successful setup with billingCheck true goes straight on to the inventory query. Purchases
 * and queries answer through callbacks: the purchase listener gets product ids, and the
 * container's mainHandler gets an empty message whose what is one of the result codes below.
 * CheckBilling reports a failed setup later, since setupSuccess stays false until a setup
 * succeeds.
 */
package IU.BillingClass;

import LORLEVIO.Layer.PageLayer;

import IU.Purchase.PurchaseListener;

import android.app.Activity;

import taltemex.READING_TOWN.ContainerActivity;

import com.example.com.billing.IabHelper;
import com.example.com.billing.IabResult;
import com.example.com.billing.Inventory;
import com.example.com.billing.Purchase;

import java.util.Arrays;

/**
 * The store's Google Play billing client: buys a product and restores the owned ones, reporting
 * to its purchase listener and to the container's handler (0 restored, 1 nothing owned,
 * 2 billing not available).
 */
public class Google_InApp {

	/**
	 * Request code handed to launchPurchaseFlow to identify this flow's result.
	 */
	private static final int RC_REQUEST = 10001;
	private static final int RESTORY_COMPLETE = 0;
	private static final int RESULT_ITEM_UNAVAILABLE = 1;
	private static final int RESULT_SERVICE_UNAVAILABLE = 2;
	/**
	 * These two go to the listener as its Code argument; only the three codes above are sent to
	 * the handler.
	 */
	private static final int RESTORE_CHECKED = 1000;
	private static final int RESTORE_PACKAGE = 1001;
	private static final String PAKEGE_BILLING_VALUE = "reading_pakege";

	private IabHelper mHelper = null;
	private Activity activity = null;
	private PurchaseListener purchaseListener = null;
	private PageLayer pageLayer = null;
	/**
	 * Written from the setup callback; it is false both before setup ends and after setup fails.
	 */
	private boolean setupSuccess = false;

	public void set_Google_InApp(Activity activity, boolean billingCheck) {
		this.activity = activity;
		setup(billingCheck);
	}

	public void set_Google_InApp(PurchaseListener listener, PageLayer pageLayer, ContainerActivity activity, boolean billingCheck) {
		this.purchaseListener = listener;
		this.pageLayer = pageLayer;
		this.activity = activity;
		setup(billingCheck);
	}

	private void setup(final boolean billingCheck) {
		// The store's public key is not part of this source.
		mHelper = new IabHelper(activity, null);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				setupSuccess = result.isSuccess();
				if (purchaseListener != null) {
					purchaseListener.StartCall();
				}
				if (setupSuccess && billingCheck) {
					InitBillingData();
				}
			}
		});
	}

	public void setPurchaseListener(PurchaseListener purchaseListener) {
		this.purchaseListener = purchaseListener;
	}

	public void set_page_layer(PageLayer pageLayer) {
		this.pageLayer = pageLayer;
	}

	public IabHelper getInappHelper() {
		return mHelper;
	}

	public void purchase(String sku) {
		// Only a successful result with a listener present is reported; failures and cancels
		// produce no callback.
		mHelper.launchPurchaseFlow(activity, sku, RC_REQUEST, new IabHelper.OnIabPurchaseFinishedListener() {
			public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
				if (result.isSuccess() && purchaseListener != null) {
					purchaseListener.UpdataPurchase(purchase.getSku());
				}
			}
		});
	}

	/**
	 * Queries the page's products; what is owned goes to the listener with 1001 when the package
	 * is among it, else 1000.
	 */
	public void InitBillingData() {
		try {
			mHelper.queryInventoryAsync(true, Arrays.asList(pageLayer.book_KEY), new IabHelper.QueryInventoryFinishedListener() {
				public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
					if (result.isFailure()) {
						sendResult(RESULT_SERVICE_UNAVAILABLE);
						return;
					}
					// Keeps the first owned id in book_KEY order, so keys {a, b, c} with b and c
					// owned give b, and message 0 is sent.
					String owned = null;
					for (String sku : pageLayer.book_KEY) {
						if (owned == null && inventory.hasPurchase(sku)) {
							owned = sku;
						}
					}
					// The package check is independent of owned, so a package purchase yields 1001
					// even when no listed book is owned.
					int code = inventory.hasPurchase(PAKEGE_BILLING_VALUE) ? RESTORE_PACKAGE : RESTORE_CHECKED;
					if (purchaseListener != null) {
						purchaseListener.UpdataPurchase(owned, code, result, inventory);
					}
					sendResult(owned != null ? RESTORY_COMPLETE : RESULT_ITEM_UNAVAILABLE);
				}
			});
		} catch (IllegalStateException e) {
			// An IllegalStateException while starting the query is reported the same way as a
			// failed query.
			sendResult(RESULT_SERVICE_UNAVAILABLE);
		}
	}

	/** Reports billing that could not be set up as not available. */
	public void CheckBilling() {
		if (!setupSuccess) {
			sendResult(RESULT_SERVICE_UNAVAILABLE);
		}
	}

	/**
	 * Precondition: activity must be a ContainerActivity, or the cast throws.
	 */
	private void sendResult(int what) {
		((ContainerActivity) activity).mainHandler.sendEmptyMessage(what);
	}
}
