package com.telrodor.sdk.open;

/**
 * Ad result: 1 loaded or shown, 2 failed or unsupported type, 3 closed.
 */
public interface SGADCallback {
	void sgADCallback(int result, String errorCode, String errorMsg);
}
