/*
 * Connects the Single channel interface to in-app billing through IabHelper, as a lazily created
 * singleton that the listener classes reach through getInstance. init builds the helper from the
 * "Google" properties and starts setup asynchronously; only on success does it register for
 * purchase-update broadcasts, query inventory and set iap_is_ok. pay maps a pay code to a product
 * ID and starts the purchase flow, whose result comes back through onActivityResult to the helper
 * and then to GoogleOnIabPurchaseFinishedListener, which consumes the item. onDestroy unregisters
 * and disposes, and the null helper it leaves tells the listeners to stop.
 */
package com.telrodor.sdk.store.google;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

import java.util.ArrayList;
import java.util.Properties;

public class Google implements Single {

	private static Google google;
	/**
	 * Request code given to launchPurchaseFlow so the helper can pick out its own result in
	 * handleActivityResult.
	 */
	private static final int RC_REQUEST = 10001;
	private Activity activity;
	/**
	 * Set only after setup succeeded and the first inventory query started; pay refuses to buy
	 * while it is false, including before the asynchronous setup has finished.
	 */
	private boolean iap_is_ok = false;
	private int mTank;
	private SGCallback sgCallback;
	
	private Object billingservice;
	/**
	 * Set to null by onDestroy; the listeners check getmHelper() for null to know the channel is
	 * gone.
	 */
	private IabHelper mHelper;
	IabBroadcastReceiver mBroadcastReceiver;
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener;
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
	IabBroadcastReceiver.IabBroadcastListener mBroadcastListener;
	private ArrayList<String> sku_list;
	private ArrayList<String> price_list;
	
	public static Google getInstance() {
		if (google == null) {
			google = new Google();
		}
		return google;
	}
	
	private Google() {
	}
	
	@Override
	public void appAttachBase(Application application) {}
	@Override
	public void appInit(Application application) {}
	@Override
	public void init(final Activity activity,SGCallback sgCallback) {
		this.activity = activity;
		this.sgCallback = sgCallback;
		Properties googleProper = Service.getProperties(activity,"Google");
		String base64EncodedPublicKey = googleProper.getProperty("base64EncodedPublicKey", "");
		// Missing or any text other than "true" (ignoring case) gives false, per
		// Boolean.parseBoolean.
		final boolean debug = Boolean.parseBoolean(googleProper.getProperty("debug", "false"));
		mHelper = new IabHelper(activity, base64EncodedPublicKey);
		mHelper.enableDebugLogging(debug);

		// listener that's called when we finish querying the items and
		// subscriptions we own
		mGotInventoryListener = new GoogleQueryInventoryFinishedListener();
		mBroadcastListener = new GoogleIabBroadcastListener(mGotInventoryListener);
		
		// Callback for when a purchase is finished
		// 购买完成监听，根据不同的产品类型发货并告诉 Google play 服务器该订单完成。
		mConsumeFinishedListener = new GoogleOnConsumeFinishedListener(sgCallback);
		mPurchaseFinishedListener = new GoogleOnIabPurchaseFinishedListener(sgCallback, mConsumeFinishedListener);
		// The receiver and inventory query are set up only when setup reports success; on failure
		// mBroadcastReceiver stays null, so onDestroy skips unregistering.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {// 支付初始化失败
					Logger.e("TelroDorSDK", "Google.init() -> Error.");
				} else {// 支付初始化成功
					mBroadcastReceiver = new IabBroadcastReceiver(mBroadcastListener);
					IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
					activity.registerReceiver(mBroadcastReceiver, broadcastFilter);
					
					//查询库存，传入查询监听器
					try {
						mHelper.queryInventoryAsync(mGotInventoryListener);
						// If queryInventoryAsync throws because another operation is running,
						// iap_is_ok stays false and purchases stay disabled until init runs again.
						iap_is_ok = true;
						Logger.d("TelroDorSDK", "Google.init() -> Finish.");
					} catch (IabHelper.IabAsyncInProgressException e) {
						Logger.e("TelroDorSDK", "Google.init() -> Error.");
						TelrodorUtils.printExceptionLog(e);
					}
				}
			}
		});
	}
	
	@Override
	public void pay(String payCode) {
		Properties googleProper = Service.getProperties(activity,"Google");
		String realPaycode = googleProper.getProperty(payCode+"_productId", "");
		// A pay code without a product ID is handed back to SingleInner instead of being bought.
		if("".equals(realPaycode)){
			SingleInner.getInstance().noGetPaycodeIteratePay(payCode);
			return;
		}
		// Saved so the purchase listener can compare the bought SKU with it.
		SingleInner.getInstance().setRealCode(realPaycode);
		
		if (iap_is_ok) {
//			选择套餐购买
			try {
				// If another helper operation is running, the exception is only logged and no
				// result is sent to the game.
				mHelper.launchPurchaseFlow(activity, realPaycode, RC_REQUEST,mPurchaseFinishedListener);
			} catch (IabHelper.IabAsyncInProgressException e) {
				TelrodorUtils.printExceptionLog(e);
			}
		} else {
			// Setup has not finished or failed, so failure is reported right away with the order
			// ID from SingleInner.
			sgCallback.sgCallback(Constants.RESULT_FAILURE, payCode, SingleInner.getInstance().getOrderId(), "Google Play init failure!");
		}
	}
	@Override
	public boolean showMoreGame() {
		return false;
	}
	@Override
	public boolean showExit(SGExitCallback sgExitCallback) {
		return false;
	}
	@Override
	public void onStart() {}
	@Override
	public void onRestart() {}
	@Override
	public void onResume() {}
	@Override
	public void onPause() {}
	@Override
	public void onStop() {}
	@Override
	public void onDestroy() {
		// The receiver exists only if setup succeeded.
		if (mBroadcastReceiver != null) {
			activity.unregisterReceiver(mBroadcastReceiver);
		}

		if (mHelper != null) {
			// Clearing mHelper makes later listener callbacks return without reporting.
			mHelper.disposeWhenFinished();
			mHelper = null;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode,Intent data) {
		// Pass on the activity result to the helper for handling
		if (mHelper != null && mHelper.handleActivityResult(requestCode, resultCode, data)) {
			Logger.d("TelroDorSDK", "Google.onActivityResult() -> onActivityResult handled by IABUtil.");
		}
	}
	@Override
	public void onNewIntent(Intent intent) {}
	
	public IabHelper getmHelper() {
		return mHelper;
	}
}
