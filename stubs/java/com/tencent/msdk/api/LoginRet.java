/*
 * Stand-in for Tencent's MSDK sign-in (com.tencent.msdk), which is not to be had.
 */
package com.tencent.msdk.api;

public class LoginRet extends CallbackRet {
	public String open_id;
	String payToken;

	public String getTokenByType(int type) {
		return payToken;
	}
}
