/*
 * Acts as the single process-wide facade that fans each public SDK call out to the five inner
 * handlers: SingleInner, OnlineInner, PlatformInner, StatisticsInner and ShareInner. The
 * application hooks must run first. appAttachBase sets up ChammdBean and InitHandler before any
 * handler sees the application, and appInit follows it. The first non-null Activity given to any
 * init overload is kept for plugin, device and lifecycle queries, while callbacks are stored in
 * the CallbackHandler singleton. Every pay path first asks Service.payHandler, which reads and
 * writes isPay and lastClickTime here to throttle repeated payment requests.
 */
package com.telrodor.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.pluginx.utils.ContextUtils;
import com.telrodor.sdk.core.extend.Online;
import com.telrodor.sdk.core.extend.Platform;
import com.telrodor.sdk.core.extend.Share;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.core.extend.Statistics;
import com.telrodor.sdk.open.OrderInfo;
import com.telrodor.sdk.open.RoleInfo;
import com.telrodor.sdk.open.SGADCallback;
import com.telrodor.sdk.open.SGADInfo;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;
import com.telrodor.sdk.open.SGInitCallback;
import com.telrodor.sdk.open.SGLoginCallback;
import com.telrodor.sdk.open.SGLogoutCallback;
import com.telrodor.sdk.open.SGOnlineCallback;
import com.telrodor.sdk.open.SGShareCallback;
import com.telrodor.sdk.open.ShareInfo;
import com.telrodor.sdk.store.cmgame.Cmgame;

public class SDKInner implements Single, Online, Platform, Statistics, Share {

	/**
	 * Created lazily by getInstance, which is synchronized so that concurrent first calls still
	 * share one instance.
	 */
	private static SDKInner single = null;

	/**
	 * Read and written by Service.payHandler. While it is true, the next payment request passes
	 * regardless of time. The first request that passes sets it to false.
	 */
	protected boolean isPay = true;
	/**
	 * Time in milliseconds of the last payment that payHandler let through. If the last one was at
	 * 10000, a request at 15001 passes (5001 > 5000), but one at 15000 is refused unless isPay is
	 * true.
	 */
	protected long lastClickTime = 0;

	/**
	 * Set by the first init call with a non-null Activity and never replaced afterwards.
	 * getMarketingPage, doubleConfirmEnabled, onDestroy and the device getters all use it, so they
	 * depend on init having run.
	 */
	private Activity activity;

	public static synchronized SDKInner getInstance() {
		if (single == null) {
			single = new SDKInner();
		}
		return single;
	}

	private SDKInner() {
	}

	@Override
	public void appAttachBase(Application application) {
		// Configuration and the init handler are prepared before the inner handlers, which then
		// receive the same application in a fixed order.
		ChammdBean.initChammd(application);
		InitHandler.init(application);
		SingleInner.getInstance().appAttachBase(application);
		OnlineInner.getInstance().appAttachBase(application);
		PlatformInner.getInstance().appAttachBase(application);
		StatisticsInner.getInstance().appAttachBase(application);
		ShareInner.getInstance().appAttachBase(application);
	}

	@Override
	public void appInit(Application application) {
		SingleInner.getInstance().appInit(application);
		OnlineInner.getInstance().appInit(application);
		PlatformInner.getInstance().appInit(application);
		StatisticsInner.getInstance().appInit(application);
		ShareInner.getInstance().appInit(application);
	}

	@Override
	public void init(Activity activity) {
		// A null activity is only logged. The guarded block below then skips all handler
		// initialisation.
		if (activity == null) {
			Logger.w("TelroDorSDK", "Activity throw NullPointerException.");
		}
		// Every init overload ends up here, so only the first call with a non-null activity
		// initialises the handlers, and later calls do nothing. The single, online and platform
		// handlers get null callbacks here, and the platform handler gets the Activity's own class
		// loader.
		if (this.activity == null) {
			if (activity != null) {
				this.activity = activity;
				StatisticsInner.getInstance().init(activity);
				ShareInner.getInstance().init(activity);
				SingleInner.getInstance().init(activity, null);
				OnlineInner.getInstance().init(activity, null, null);
				PlatformInner.getInstance().init(activity, null, activity.getClassLoader());
			}
		}
	}

	@Override
	public void init(Activity activity, SGCallback sgCallback) {
		if (sgCallback == null) {
			Logger.w("TelroDorSDK", "SGCallback throw NullPointerException");
		}
		// Callbacks are registered after the base init. A null callback is stored as null after
		// only a warning.
		init(activity);
		CallbackHandler.getInstance().setSgCallback(sgCallback);
	}

	@Override
	public void init(Activity activity, SGOnlineCallback sgOnlineCallback, SGInitCallback sgInitCallback) {
		if (sgOnlineCallback == null) {
			Logger.w("TelroDorSDK", "SGOnlineCallback throw NullPointerException");
		}
		if (sgInitCallback == null) {
			Logger.w("TelroDorSDK", "SGInitCallback throw NullPointerException");
		}
		init(activity);
		CallbackHandler.getInstance().setSgOnlineCallback(sgOnlineCallback);
		CallbackHandler.getInstance().setSgInitCallback(sgInitCallback);
	}

	public void init(Activity activity, SGADCallback sgADCallback) {
		// Delegates with a null class loader.
		init(activity, sgADCallback, null);
	}

	@Override
	public void init(Activity activity, SGADCallback sgADCallback, ClassLoader classLoader) {
		if (sgADCallback == null) {
			Logger.w("TelroDorSDK", "SGADCallback throw NullPointerException");
		}
		// The classLoader argument is not used here; init(Activity) supplies the platform handler
		// with the Activity's loader instead.
		init(activity);
		CallbackHandler.getInstance().setSgADCallback(sgADCallback);
	}

	@Override
	public void show(SGADInfo adInfo, int adType) {
		if (adInfo == null) {
			Logger.w("TelroDorSDK", "SGADInfo throw NullPointerException.");
		}
		// A null adInfo is only logged and is still forwarded.
		PlatformInner.getInstance().show(adInfo, adType);
	}

	@Override
	public boolean show(ShareInfo shareInfo, SGShareCallback sgShareCallback) {
		if (shareInfo == null) {
			Logger.w("TelroDorSDK", "ShareInfo throw NullPointerException.");
		}
		if (sgShareCallback == null) {
			Logger.w("TelroDorSDK", "SGShareCallback throw NullPointerException.");
		}
		return ShareInner.getInstance().show(shareInfo, sgShareCallback);
	}

	@Override
	public void pay(String paycode) {
		// When the throttle refuses, failure is reported through the stored SGCallback with the
		// paycode, an empty field and a message that a payment is still pending, and the single
		// handler is not called.
		if (!Service.payHandler()) {
			CallbackHandler.getInstance().getSGCallback().sgCallback(Constants.RESULT_FAILURE, paycode, "", "有支付未完成");
			return;
		}

		SingleInner.getInstance().pay(paycode);
	}

	public void choiceOtherPay(String paycode) {
		if (!Service.payHandler()) {
			CallbackHandler.getInstance().getSGCallback().sgCallback(Constants.RESULT_FAILURE, paycode, "", "有支付未完成");
			return;
		}

		SingleInner.getInstance().choiceOtherPay(paycode);
	}

	@Override
	public void pay(OrderInfo orderInfo, RoleInfo roleInfo) {
		// A refused request reports failure through the online callback with the order id and
		// extend param. orderInfo is dereferenced on this path as well, so it must be non-null.
		if (!Service.payHandler()) {
			CallbackHandler.getInstance().getSgOnlineCallback().sgOnlineCallback(Constants.RESULT_FAILURE, "", orderInfo.getOrderID(),
					orderInfo.getExtendParam());
			return;
		}

		// ChammdBean.getOnlineToSingle picks the route. If false, the order goes to the online
		// handler. If true, the order id and extend param are copied into SingleInner first.
		if (!ChammdBean.getOnlineToSingle()) {
			OnlineInner.getInstance().pay(orderInfo, roleInfo);
		} else {
			SingleInner.getInstance().setOrderId(orderInfo.getOrderID());
			SingleInner.getInstance().setExtendParam(orderInfo.getExtendParam());
			// The throttle above has already let this request through, so the goods id goes
			// straight to the single pay.
			SingleInner.getInstance().pay(orderInfo.getGoodsID());
		}

	}

	@Override
	public void payUpload(int sdkFlag, int result, String paycode, String productId, String money) {
		StatisticsInner.getInstance().payUpload(sdkFlag, result, paycode, productId, money);
	}

	public int getMarketingPage(String itemId) {
		// PluginController is built from the stored activity, so this needs a prior init.
		return PluginController.getInstance(activity).getMarketingPage(itemId);
	}

	@Override
	public void login(SGLoginCallback sgLoginCallback) {
		OnlineInner.getInstance().login(sgLoginCallback);
	}

	@Override
	public void logout(SGLogoutCallback sgLogoutCallback) {
		OnlineInner.getInstance().logout(sgLogoutCallback);
	}

	@Override
	public void showUserCenter() {
		OnlineInner.getInstance().showUserCenter();
	}
	
	@Override
	public void switchAccount() {
		OnlineInner.getInstance().switchAccount();
	}
	
	@Override
	public void uploadRoleInfo(RoleInfo roleInfo, boolean createRole) {
		OnlineInner.getInstance().uploadRoleInfo(roleInfo, createRole);
	}
	
	@Override
	public void showNotice() {
		OnlineInner.getInstance().showNotice();
	}
	
	@Override
	public boolean showExit(SGExitCallback sgExitCallback) {
		boolean isSuccess = true;
		if (sgExitCallback == null) {
			Logger.w("TelroDorSDK", "SGExitCallback throw NullPointerException.");
		}
		// Handlers are asked in the order single, online, platform, statistics. Because &&
		// short-circuits, the first one that returns true handles the exit and the later ones are
		// never asked.
		if (!SingleInner.getInstance().showExit(sgExitCallback) && !OnlineInner.getInstance().showExit(sgExitCallback)
				&& !PlatformInner.getInstance().showExit(sgExitCallback)
				&& !StatisticsInner.getInstance().showExit(sgExitCallback)) {
			// Fall back to the Cmgame exit dialog when no other SDK handled it
			if (InitHandler.handle("Cmgame", -1)) {
				Cmgame.getInstance().showExit(CallbackHandler.getInstance());
			} else {
				// Reached only when none of the four handlers took the exit and InitHandler.handle
				// returned false.
				isSuccess = false;
				Logger.d("TelroDorSDK", "SDKInner -> SG does not provide exit interface.");
			}
		}
		return isSuccess;
	}

	@Override
	public boolean showMoreGame() {
		boolean isSuccess = true;
		// Only the single handler is asked. Its false result is turned into a logged false here.
		if (!SingleInner.getInstance().showMoreGame()) {
			isSuccess = false;
			Logger.d("TelroDorSDK", "SDKInner -> SG does not provide more game interface.");
		}
		return isSuccess;
	}

	public boolean otherPayExist() {
		return SingleInner.getInstance().otherPayExist();
	}

	public String getSGChannelId() {
		return ChammdBean.getChannel();
	}

	public String getSGAppId() {
		return ChammdBean.getAppid();
	}

	public boolean shareEnabled() {
		return ChammdBean.getShowShare();
	}

	public boolean doubleConfirmEnabled() {
		// Also depends on init having stored an activity.
		return PluginController.getInstance(activity).getDoubleConfirm();
	}

	@Override
	public void onStart() {
		// Each lifecycle call is forwarded to all five handlers in the same fixed order used by
		// appAttachBase.
		SingleInner.getInstance().onStart();
		OnlineInner.getInstance().onStart();
		PlatformInner.getInstance().onStart();
		StatisticsInner.getInstance().onStart();
		ShareInner.getInstance().onStart();
	}

	@Override
	public void onRestart() {
		SingleInner.getInstance().onRestart();
		OnlineInner.getInstance().onRestart();
		PlatformInner.getInstance().onRestart();
		StatisticsInner.getInstance().onRestart();
		ShareInner.getInstance().onRestart();
	}

	@Override
	public void onResume() {
		SingleInner.getInstance().onResume();
		OnlineInner.getInstance().onResume();
		PlatformInner.getInstance().onResume();
		StatisticsInner.getInstance().onResume();
		ShareInner.getInstance().onResume();
	}

	@Override
	public void onPause() {
		SingleInner.getInstance().onPause();
		OnlineInner.getInstance().onPause();
		PlatformInner.getInstance().onPause();
		StatisticsInner.getInstance().onPause();
		ShareInner.getInstance().onPause();
	}

	@Override
	public void onStop() {
		SingleInner.getInstance().onStop();
		OnlineInner.getInstance().onStop();
		PlatformInner.getInstance().onStop();
		StatisticsInner.getInstance().onStop();
		ShareInner.getInstance().onStop();
	}

	@Override
	public void onDestroy() {
		// activity is dereferenced without a check, so calling onDestroy before a successful init
		// throws. When the activity is destroyed but not finishing, for example on a configuration
		// change, the handlers are left alive.
		Logger.d("TelroDorSDK", "SDKInner.onDestroy() -> isFinishing：" + activity.isFinishing());
		if (activity.isFinishing()) {
			SingleInner.getInstance().onDestroy();
			OnlineInner.getInstance().onDestroy();
			PlatformInner.getInstance().onDestroy();
			StatisticsInner.getInstance().onDestroy();
			ShareInner.getInstance().onDestroy();

			// After all five handlers are destroyed, the whole process is killed, so no code in
			// this process runs after this call.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every handler sees every result regardless of its request code, so each must ignore
		// codes it did not issue.
		SingleInner.getInstance().onActivityResult(requestCode, resultCode, data);
		OnlineInner.getInstance().onActivityResult(requestCode, resultCode, data);
		PlatformInner.getInstance().onActivityResult(requestCode, resultCode, data);
		StatisticsInner.getInstance().onActivityResult(requestCode, resultCode, data);
		ShareInner.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		SingleInner.getInstance().onNewIntent(intent);
		OnlineInner.getInstance().onNewIntent(intent);
		PlatformInner.getInstance().onNewIntent(intent);
		StatisticsInner.getInstance().onNewIntent(intent);
		ShareInner.getInstance().onNewIntent(intent);
	}

	public String getICCID() {
		// The three device getters pass the stored activity, which is null before init.
		return ContextUtils.getSimSerialNumber(activity);
	}

	public String getIMEI() {
		return ContextUtils.getIMEI(activity);
	}
	
	public String getIMSI() {
		return ContextUtils.getIMSI(activity);
	}

	public Activity getActivity() {
		return activity;
	}

}
