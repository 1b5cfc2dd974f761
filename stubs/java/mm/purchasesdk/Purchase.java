/*
 * Stand-in for China Mobile MM's billing SDK (mm.purchasesdk), which is not to be had: an order
 * is answered through the listener, unpaid ("401") unless the test switch stubs.Billing.paid is
 * set, then paid ("1030000") with the order's ids.
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;
import java.util.UUID;

import stubs.Billing;

public class Purchase {
	private static Purchase purchase;
	private String appId;

	public static Purchase getInstance() {
		if (purchase == null) {
			purchase = new Purchase();
		}
		return purchase;
	}

	public void setAppInfo(String appId, String appKey, int purchaseSkin) {
		this.appId = appId;
	}

	public void init(Context context, OnPurchaseListener listener) {
	}

	public void order(Context context, final String paycode, final OnPurchaseListener listener) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> info = new HashMap<String, String>();
				if (!Billing.paid || appId == null) {
					listener.onBillingFinish("401", info);
					return;
				}
				info.put("OrderId", UUID.randomUUID().toString().replace("-", ""));
				info.put("Paycode", paycode);
				info.put("TradeID", appId + System.currentTimeMillis());
				listener.onBillingFinish("1030000", info);
			}
		});
	}
}
