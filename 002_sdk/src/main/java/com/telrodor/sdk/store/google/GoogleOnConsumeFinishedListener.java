/*
 * Handles the end of a consume started by the purchase listener and reports its outcome to pluginx
 * and the game, separately from the report the purchase listener already sent, reading order ID,
 * pay code and extra data from SingleInner.
 */
package com.telrodor.sdk.store.google;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

public class GoogleOnConsumeFinishedListener implements IabHelper.OnConsumeFinishedListener {
	private SGCallback sgCallback;
	
	public GoogleOnConsumeFinishedListener(SGCallback sgCallback) {
		this.sgCallback = sgCallback;
	}

	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result) {
		Logger.d("TelroDorSDK", "GoogleOnConsumeFinishedListener -> Consumption finished. Purchase: " + purchase + ", result: " + result);
		int SGCallbackState = Constants.RESULT_FAILURE;
		// state stays null on failure, so pluginx gets a null state rather than an error code;
		// success sends RESULT_PLUGINX_SUCCESS.
		Integer state = null;
		String SGCallbackMsg = "";

		// Nothing is reported once onDestroy has cleared the helper.
		if (Google.getInstance().getmHelper() != null) {
			if (result.isSuccess()) {// 支付成功
				SGCallbackState = Constants.RESULT_SUCCESS;
				state = Constants.RESULT_PLUGINX_SUCCESS;
				SGCallbackMsg = result.getMessage();
				Logger.d("TelroDorSDK", "GoogleOnConsumeFinishedListener -> Consumption successful. Provisioning.");
			} else {// 支付失败
				if (Google.getInstance().getmHelper() != null) {
					SGCallbackMsg = result.getMessage();
				}
				Logger.d("TelroDorSDK", "GoogleOnConsumeFinishedListener -> Error while consuming: " + result);
			}
			Logger.d("TelroDorSDK", "GoogleOnConsumeFinishedListener -> End consumption flow.");
			
			// The charge uses "B_" plus the game's pay code, not the product ID stored as the real
			// code.
			PluginController.charge(SingleInner.getInstance().getOrderId(), "B_" + SingleInner.getInstance().getPayCode(), "", state, SingleInner.getInstance().getExtendParam());
			sgCallback.sgCallback(SGCallbackState, SingleInner.getInstance().getPayCode(), SingleInner.getInstance().getOrderId(), SGCallbackMsg);
		}
	}
}
