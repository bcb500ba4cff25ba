/*
 * Holds a single flag, false until setBillingCheck changes it; nothing here acts on its value.
 */
package IU.BillingClass;

/**
 * Whether the store should check (restore) the owned products as soon as billing is set up.
 */
public class BillingManager {

	private boolean billingCheck = false;

	public void setBillingCheck(boolean billingCheck) {
		this.billingCheck = billingCheck;
	}

	public boolean isBillingCheck() {
		return billingCheck;
	}
}
