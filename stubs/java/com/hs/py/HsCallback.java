/*
 * Stand-in for HS's billing SDK (com.hs.py), which is not to be had.
 */
package com.hs.py;

public interface HsCallback {
	void onHsBuyProductOK(String pricePointId, String okCode);

	void onHsBuyProductFaild(String pricePointId, String errorCode);
}
