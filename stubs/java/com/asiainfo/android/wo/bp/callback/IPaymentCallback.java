/*
 * Stand-in for China Unicom Wo Music's balance payment SDK (com.asiainfo, com.ailk), which is not to be had.
 */
package com.asiainfo.android.wo.bp.callback;

public interface IPaymentCallback {
	void onSuccess(String code, String msg);

	void onFailed(String code, String msg);

	void onException(Exception e);
}
