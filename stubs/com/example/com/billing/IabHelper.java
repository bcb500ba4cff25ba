// Stand-in for the Play in-app billing helper: setup succeeds, nothing is paid and no prices are
// known until a test's own call says so. It talks to no store.
package com.example.com.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    private static final Set<String> paid = new HashSet<String>();
    private static final Map<String, String> prices = new HashMap<String, String>();
    private static boolean serviceAvailable = true;

    private boolean setupDone = false;

    /**
     * Both arguments are ignored; the Play helper keeps the key to check purchase signatures and
     * binds to the billing service in startSetup.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    /** For tests only: the store answers that this product is owned. */
    public static void markPaid(String sku) {
        paid.add(sku);
    }

    /** For tests only: the store lists this product at this price. */
    public static void setPrice(String sku, String price) {
        prices.put(sku, price);
    }

    /** For tests only: a store that can't be reached fails the setup of every new helper. */
    public static void setServiceAvailable(boolean available) {
        serviceAvailable = available;
    }

    /** For tests only: nothing paid, no prices, the store reachable. */
    public static void reset() {
        paid.clear();
        prices.clear();
        serviceAvailable = true;
    }

    /**
     * The listener is called before this returns, while the Play helper calls it only once its
     * service connection is made.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        setupDone = serviceAvailable;
        listener.onIabSetupFinished(setupDone
                ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")
                : new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
    }

    /** Answers at once: bought when the product is marked paid, else cancelled. */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        // The Play helper instead opens the store's purchase screen and reports the outcome
        // through handleActivityResult.
        checkSetupDone("launchPurchaseFlow");
        if (paid.contains(sku)) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(sku));
        } else {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Not paid"), null);
        }
    }

    /** No purchase screen is ever started, so no result is this helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Owned products among all marked paid; details for the asked products that have a price. */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
        checkSetupDone("queryInventory");
        // The listener runs on the caller's thread before this returns; the Play helper queries on
        // a background thread and posts the result back.
        Inventory inventory = new Inventory();
        for (String sku : paid) {
            inventory.addPurchase(new Purchase(sku));
        }
        if (querySkuDetails && moreSkus != null) {
            for (String sku : moreSkus) {
                if (prices.containsKey(sku)) {
                    inventory.addSkuDetails(new SkuDetails(sku, prices.get(sku)));
                }
            }
        }
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
    }

    private void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }
}
