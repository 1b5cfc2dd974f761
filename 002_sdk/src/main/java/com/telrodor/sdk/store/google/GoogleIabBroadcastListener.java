/*
 * Re-queries inventory whenever the registered receiver reports a purchase-update broadcast, using
 * the helper held by the Google singleton and the same inventory listener that init uses.
 */
package com.telrodor.sdk.store.google;

import com.telrodor.sdk.core.Logger;

public class GoogleIabBroadcastListener implements IabBroadcastReceiver.IabBroadcastListener {
	private IabHelper.QueryInventoryFinishedListener mGotInventoryListener;
	
	public GoogleIabBroadcastListener(IabHelper.QueryInventoryFinishedListener mGotInventoryListener) {
		this.mGotInventoryListener = mGotInventoryListener;
	}
	
	@Override
	public void receivedBroadcast() {
		//这个方法用于侦听Google Play的通知，以发现公告不会通过活动结果返回
		Logger.d("TelroDorSDK", "GoogleIabBroadcastListener -> Received broadcast notification. Querying inventory.");
		try {
			// When another helper operation is running, this query is skipped and only logged; no
			// retry is scheduled.
			Google.getInstance().getmHelper().queryInventoryAsync(mGotInventoryListener);
		} catch (IabHelper.IabAsyncInProgressException e) {
			Logger.e("TelroDorSDK", "GoogleIabBroadcastListener -> Error querying inventory. Another async operation in progress.");
		}
	}
}
