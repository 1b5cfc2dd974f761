/*
 * Stand-in for Tencent's MSDK sign-in (com.tencent.msdk), which is not to be had.
 */
package com.tencent.msdk.api;

public interface WGPlatformObserver {
	void OnLoginNotify(LoginRet ret);
}
