/*
 * Stand-in for Tencent's MSDK sign-in (com.tencent.msdk), which is not to be had.
 */
package com.tencent.msdk.api;

public class MsdkBaseInfo {
	public String qqAppId;
	public String qqAppKey;
	public String wxAppId;
	public String msdkKey;
	public String offerId;
}
