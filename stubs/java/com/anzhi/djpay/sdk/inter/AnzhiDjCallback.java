/*
 * Stand-in for Anzhi's pay SDK (com.anzhi.djpay), which is not to be had.
 */
package com.anzhi.djpay.sdk.inter;

public interface AnzhiDjCallback {
	void onCallback(int result, String json);
}
