/*
 * Stand-in for Wandoujia's Mario game SDK (com.wandoujia.mariosdk), which is not to be had.
 */
package com.wandoujia.mariosdk.plugin.api.model.model;

public class PayResult {
	private final boolean success;
	private final String outTradeNo;
	private final long money;

	public PayResult(boolean success, String outTradeNo, long money) {
		this.success = success;
		this.outTradeNo = outTradeNo;
		this.money = money;
	}

	public Boolean getSuccess() {
		return success;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public Long getMoney() {
		return money;
	}

	public String getData() {
		return "";
	}
}
