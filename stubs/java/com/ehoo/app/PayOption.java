/*
 * Stand-in for Ehoo's pay SDK (com.ehoo), which is not to be had.
 */
package com.ehoo.app;

public class PayOption {
	String chargePoint;

	public void setOpenChargePoint(String chargePoint) {
		this.chargePoint = chargePoint;
	}

	public void setOrderDate(String date) {
	}

	public void setOrderID(String orderId) {
	}
}
