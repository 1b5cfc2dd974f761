/*
 * Stand-in for Gionee Amigo's offline game SDK (com.gionee.game.offlinesdk), which is not to be had.
 */
package com.gionee.game.offlinesdk;

public class OrderInfo {
	String cpOrderNum;

	public OrderInfo() {
	}

	public void setCpOrderNum(String cpOrderNum) {
		this.cpOrderNum = cpOrderNum;
	}

	public void setProductName(String productName) {
	}

	public void setTotalFee(String totalFee) {
	}

	public void setPayMethod(int payMethod) {
	}
}
