/*
 * Stand-in for Google Play in-app billing and the IAB helper classes that store/google uses
 * (package com.telrodor.sdk.store.google), which are not to be had here.
 */
package com.telrodor.sdk.store.google;

public class Purchase {
	private final String sku;
	private final String orderId;

	Purchase(String sku, String orderId) {
		this.sku = sku;
		this.orderId = orderId;
	}

	public String getSku() {
		return sku;
	}

	@Override
	public String toString() {
		return "PurchaseInfo(sku:" + sku + ", orderId:" + orderId + ")";
	}
}
