/*
 * Google_InApp calls StartCall after every setup, successful or not, and the four-argument
 * UpdataPurchase after each successful inventory query.
 */
package IU.Purchase;

import com.example.com.billing.IabResult;
import com.example.com.billing.Inventory;

/**
 * Receives the store's answers: a finished purchase, a restored inventory, and the end of setup.
 */
public interface PurchaseListener {
	void UpdataPurchase(String SkuID);

	void UpdataPurchase(String id, int Code, IabResult result, Inventory inventory);

	void StartCall();
}
