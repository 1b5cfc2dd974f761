/*
 * Stand-in for the IAppPay SDK (com.iapppay), which is not to be had.
 */
package com.iapppay.interfaces.callback;

public interface IPayResultCallback {
	void onPayResult(int resultCode, String signvalue, String resultInfo);
}
