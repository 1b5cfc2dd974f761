/*
 * Stand-in for 4399's single-game operate SDK (cn.m4399), which is not to be had: a recharge
 * finishes unpaid (onRechargeFinished) unless the test switch stubs.Billing.paid is set, then it
 * finishes paid and the goods are delivered (notifyDeliverGoods) with the order.
 */
package cn.m4399.operate;

import android.app.Activity;
import android.content.Context;

import cn.m4399.recharge.RechargeOrder;

import java.util.UUID;

import stubs.Billing;

public class SingleOperateCenter {

	public interface SingleRechargeListener {
		void onRechargeFinished(boolean success, String msg);

		boolean notifyDeliverGoods(boolean shouldDeliver, RechargeOrder order);
	}

	private static SingleOperateCenter center;
	private SingleRechargeListener listener;

	public static SingleOperateCenter getInstance() {
		if (center == null) {
			center = new SingleOperateCenter();
		}
		return center;
	}

	public void init(Activity activity, SingleRechargeListener listener) {
		this.listener = listener;
	}

	public void recharge(Context context, final String je, String productName) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				if (Billing.paid) {
					listener.onRechargeFinished(true, "充值成功");
					listener.notifyDeliverGoods(true, new RechargeOrder(je, UUID.randomUUID().toString().replace("-", "")));
				} else {
					listener.onRechargeFinished(false, "用户取消充值");
				}
			}
		});
	}

	public void destroy() {
	}
}
