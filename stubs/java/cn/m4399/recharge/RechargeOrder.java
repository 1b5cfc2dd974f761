/*
 * Stand-in for 4399's single-game operate SDK (cn.m4399), which is not to be had.
 */
package cn.m4399.recharge;

public class RechargeOrder {
	private final String je;
	private final String orderId;

	public RechargeOrder(String je, String orderId) {
		this.je = je;
		this.orderId = orderId;
	}

	public String getJe() {
		return je;
	}

	public String getOrderId() {
		return orderId;
	}
}
