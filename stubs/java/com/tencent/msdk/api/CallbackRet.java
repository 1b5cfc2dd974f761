/*
 * Stand-in for Tencent's MSDK sign-in (com.tencent.msdk), which is not to be had.
 */
package com.tencent.msdk.api;

public class CallbackRet {
	public int flag = -1;
	public int platform;
	public String desc = "";
}
