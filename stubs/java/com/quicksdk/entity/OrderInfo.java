/*
 * Stand-in for the QuickSDK library (com.quicksdk), which is not to be had.
 */
package com.quicksdk.entity;

public class OrderInfo {
	String cpOrderID;
	String goodsID;
	double amount;
	String extrasParams;

	public void setCpOrderID(String cpOrderID) {
		this.cpOrderID = cpOrderID;
	}

	public String getCpOrderID() {
		return cpOrderID;
	}

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setExtrasParams(String extrasParams) {
		this.extrasParams = extrasParams;
	}

	public String getExtrasParams() {
		return extrasParams;
	}
}
