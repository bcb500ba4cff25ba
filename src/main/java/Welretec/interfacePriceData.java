/*
 * A single callback carrying the end code of a price query.
 */
package Welretec;

/**
 * Told how a price query ended: 11111 when every price came, -1111 when it failed.
 */
public interface interfacePriceData {
	void purchaseCall(int code);
}
