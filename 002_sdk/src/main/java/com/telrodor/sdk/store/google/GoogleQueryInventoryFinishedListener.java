/*
 * Handles inventory query results from init and from the broadcast listener by logging success or
 * failure only; the returned inventory is not read and no purchases are restored.
 */
package com.telrodor.sdk.store.google;

import com.telrodor.sdk.core.Logger;

public class GoogleQueryInventoryFinishedListener implements IabHelper.QueryInventoryFinishedListener {

	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		// Returns right after this log once onDestroy has cleared the helper, so a late result is
		// ignored.
		Logger.d("TelroDorSDK", "GoogleQueryInventoryFinishedListener -> Query inventory finished.");
		
		//如果没设置helper则什么都不做
		if (Google.getInstance().getmHelper() == null) return;
		
		//检查失败
		if (result.isFailure()) {
			Logger.d("TelroDorSDK", "GoogleQueryInventoryFinishedListener -> Failed to query inventory: " + result);
		} else {
			Logger.d("TelroDorSDK", "GoogleQueryInventoryFinishedListener -> Query inventory was successful.");
			Logger.d("TelroDorSDK", "Google -> Initial inventory query finished; enabling main UI.");
		}
	}
}
