package com.telrodor.sdk.open;

public interface SGLogoutCallback {
	void sgLogoutCallback(boolean result, String errorMsg);
}
