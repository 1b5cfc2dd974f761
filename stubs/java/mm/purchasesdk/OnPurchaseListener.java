/*
 * Stand-in for China Mobile MM's billing listener (mm.purchasesdk), which is not to be had.
 */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onBillingFinish(String code, HashMap<String, String> info);
}
