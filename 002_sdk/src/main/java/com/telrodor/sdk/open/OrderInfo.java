package com.telrodor.sdk.open;

/**
 * An online order, filled by the game.
 */
public class OrderInfo {
	/**
	 * Every field stays null until set.
	 */
	private String orderID, goodsID, amount, extendParam;

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getGoodsID() {
		return goodsID;
	}

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}

	public String getAmount() {
		return amount;
	}

	/**
	 * Kept as text, but QuickSDK parses it as a double, so it must be a decimal number such as
	 * "6.00".
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getExtendParam() {
		return extendParam;
	}

	public void setExtendParam(String extendParam) {
		this.extendParam = extendParam;
	}
}
