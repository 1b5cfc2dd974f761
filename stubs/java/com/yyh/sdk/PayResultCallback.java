/*
 * Stand-in for AppChina's pay SDK (com.yyh.sdk), which is not to be had.
 */
package com.yyh.sdk;

public interface PayResultCallback {
	void onPaySuccess(int resultCode, String resultInfo);

	void onPayFaild(int resultCode, String resultInfo);
}
