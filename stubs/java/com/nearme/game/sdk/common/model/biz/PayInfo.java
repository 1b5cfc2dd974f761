/*
 * Stand-in for OPPO's game centre SDK (com.nearme.game.sdk), which is not to be had.
 */
package com.nearme.game.sdk.common.model.biz;

public class PayInfo {
	final String order;
	final int amount;

	public PayInfo(String order, String attach, int amount) {
		this.order = order;
		this.amount = amount;
	}

	public void setProductDesc(String productDesc) {
	}

	public void setProductName(String productName) {
	}

	public void setCallbackUrl(String callbackUrl) {
	}
}
