/*
 * Stand-in for Anzhi's user centre and pay SDK (com.anzhi), which is not to be had.
 */
package com.anzhi.usercenter.sdk.inter;

public interface InitSDKCallback {
	void initSdkCallcack();
}
