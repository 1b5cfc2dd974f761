/*
 * Receives the purchase result from the helper, starts consuming a successful purchase and reports
 * the result to pluginx and the game at once, without waiting for the consume;
 * GoogleOnConsumeFinishedListener reports again when the consume ends.
 */
package com.telrodor.sdk.store.google;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

public class GoogleOnIabPurchaseFinishedListener implements
		IabHelper.OnIabPurchaseFinishedListener {
	private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;
	private SGCallback sgCallback;

	public GoogleOnIabPurchaseFinishedListener(SGCallback sgCallback,
			IabHelper.OnConsumeFinishedListener mConsumeFinishedListener) {
		this.sgCallback = sgCallback;
		this.mConsumeFinishedListener = mConsumeFinishedListener;
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		Logger.d("TelroDorSDK", "GoogleOnIabPurchaseFinishedListener -> Purchase finished: " + result + ", purchase: " + purchase);
		int SGCallbackState = Constants.RESULT_FAILURE;
		Integer state = null;
		String SGCallbackMsg = "";

		// A result counts as a purchase only when the helper still exists and the result is not a
		// failure; otherwise the helper's message is passed on, or an empty message if onDestroy
		// has run.
		if ((Google.getInstance().getmHelper() != null)
				&& (!result.isFailure())) {// 如果支付成功
			SGCallbackMsg = result.getMessage();
			// 由于是消耗型(可多次购买,自己在游戏内部逻辑中将所有已支付完成但未消耗的订单,保存一份列表,
			// 当Google支付成功后从列表中去除掉),可直接调用此方法完成此订单
			try {
				Google.getInstance().getmHelper().consumeAsync(purchase, mConsumeFinishedListener);
				// Success needs the bought SKU to match the real code saved in Google.pay: with
				// real code "gem_100", buying "gem_100" reports RESULT_SUCCESS, while any other
				// SKU is still consumed but reported as failure with a null state. If consumeAsync
				// throws, these lines are skipped and failure is reported.
				if (purchase.getSku().equals(SingleInner.getInstance().getRealCode())) {
					SGCallbackState = Constants.RESULT_SUCCESS;
					state = Constants.RESULT_PLUGINX_SUCCESS;
				}
			} catch (IabHelper.IabAsyncInProgressException e) {
				TelrodorUtils.printExceptionLog(e);
			}
			Logger.i("TelroDorSDK", "Google -> Purchase successful.");
		} else {
			if (Google.getInstance().getmHelper() != null) {
				SGCallbackMsg = result.getMessage();
			}
			Logger.i("TelroDorSDK", "Google -> Error purchasing: " + result);
		}
		// Runs on both branches, so every finished purchase flow gives one charge record and one
		// game callback here.
		PluginController.charge(SingleInner.getInstance().getOrderId(), "B_" + SingleInner.getInstance().getPayCode(), "", state, SingleInner.getInstance().getExtendParam());
		sgCallback.sgCallback(SGCallbackState, SingleInner.getInstance().getPayCode(), SingleInner.getInstance().getOrderId(), SGCallbackMsg);
	}
}
