/*
 * Stand-in for ZMGame's pay SDK (com.unity), which is not to be had.
 */
package com.unity.util;

public interface PayCallBack {
	void onSuccess(String msg);

	void onFail(String msg);

	void onCancel(String msg);
}
