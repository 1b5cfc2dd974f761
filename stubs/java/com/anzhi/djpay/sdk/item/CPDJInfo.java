/*
 * Stand-in for Anzhi's pay SDK (com.anzhi.djpay), which is not to be had.
 */
package com.anzhi.djpay.sdk.item;

public class CPDJInfo {
	public void setAppKey(String appKey) {
	}

	public void setSecret(String secret) {
	}

	public void setChannel(String channel) {
	}
}
