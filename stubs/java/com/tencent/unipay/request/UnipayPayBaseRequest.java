/*
 * Stand-in for Tencent's Midas pay (com.tencent.unipay), which is not to be had.
 */
package com.tencent.unipay.request;

public class UnipayPayBaseRequest {
	public String offerId, openId, openKey, sessionId, sessionType, saveValue, zoneId, pf, pfKey, acctType;
}
