/*
 * Routes payment requests to one store plugin loaded by reflection, and forwards app and activity
 * events to every plugin in Constants.SDK_ARRAY_SINGLE that InitHandler admits. pay checks the
 * paycode, keeps or creates an order id, sets sdkCount to 0 and calls choicePay, which fills
 * sdkFlag and posts a message so that handlerPay calls the plugin on the handler's thread. When
 * the plugin is missing, lacks the paycode or reports failure, uninitIteratePay,
 * noGetPaycodeIteratePay and callbackFailureIteratePay re-enter choicePay while sdkCount is not
 * null. init must run before pay, because it creates service and stores the activity.
 */
package com.telrodor.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.pluginx.utils.ContextUtils;
import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;
import com.telrodor.sdk.open.SGShareCallback;
import com.telrodor.sdk.open.ShareInfo;
import com.telrodor.sdk.store.qihoo.Qihoo;

import java.util.Properties;
import java.util.UUID;

public class SingleInner implements Single {
	private static SingleInner sdk;
	private Activity activity;
	private String address, realCode, price, orderId, extendParam, payCode;
	/**
	 * Index of the chosen payment plugin, turned into a name by Service.getSDKNameBySDKFlag; -1
	 * means none is chosen.
	 */
	private int sdkFlag = -1;
	private Service service = null;
	/**
	 * Position in the fallback chain: 0 on a fresh pay, then the next key to read from the paycode
	 * Properties file; null ends the chain, so later failures are reported instead of retried.
	 */
	private Integer sdkCount;
	private final int HANDLER_SUCCESS = 7050;
	private final int HANDLER_FAILED_TOAST = -1;
	
	/**
	 * Built with no Looper argument, so it binds to the Looper of the thread that first calls
	 * getInstance, and that thread must have one.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = String.valueOf(msg.obj);
			switch (msg.what) {
			case HANDLER_SUCCESS:
				handlerPay(result);
				break;
			// Shows the text carried in the message as a long toast; a null obj shows as "null".
			case HANDLER_FAILED_TOAST:
				Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
				break;
			default:
				Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
	
	public static SingleInner getInstance(){
		if(sdk == null){
			sdk = new SingleInner();
		}
		return sdk;
	}
	
	private SingleInner(){
	}
	
	@Override
	public void appAttachBase(Application app) {
		for (String str : Constants.SDK_ARRAY_SINGLE) {
			Single s = getSingle(app, str, 1024);
			if(s != null){
				s.appAttachBase(app);
			}
		}
	}

	@Override
	public void appInit(Application app) {
		for (String str : Constants.SDK_ARRAY_SINGLE) {
			Single s = getSingle(app, str, 1024);
			if(s != null){
				s.appInit(app);
			}
		}
	}
	
	@Override
	public void init(Activity act, SGCallback sgCallback) {
		this.activity = act;
		service = new Service();
		CallbackHandler.getInstance().setSgCallback(sgCallback);
		for (String str : Constants.SDK_ARRAY_SINGLE) {
			Single s = getSingle(act, str, 2048);
			if(s != null){
				s.init(act, CallbackHandler.getInstance());
			}
		}
	}

	@Override
	public void pay(String pm) {
		if (!service.verifyPaycode(pm)) {
			handlerPaycodeError(pm);
			return;
		}
		if (orderId == null) {
			// Kept across calls once set, whether by this line or by setOrderId; a new id is the
			// 32 hex digits of a random UUID with its dashes removed.
			orderId = UUID.randomUUID().toString().replaceAll("-", "");
		}
		payCode = pm;
		// Zero makes choicePay ask PluginController first and starts the Properties keys at "1".
		sdkCount = 0;
		choicePay(pm);
	}
	
	public void choiceOtherPay(String pm) {
		if (!service.verifyPaycode(pm)) {
			handlerPaycodeError(pm);
			return;
		}
		payCode = pm;
		if (orderId == null) {
			orderId = UUID.randomUUID().toString().replaceAll("-", "");
		}
		String otherName = ChammdBean.getDefaultOTHER();
		// Bypasses the fallback chain: only the configured default third-party plugin is tried,
		// so the chain is ended here.
		sdkCount = null;
		// -1 means Service knows no plugin for the configured third-party name.
		sdkFlag = service.getSDKFlagBySDKName(otherName);
		if (sdkFlag == -1) {
			Logger.e("TelroDorSDK",
					"SingleInner -> SG doesn't have the ability to provide third-party payment.");
			noPaymentToast();
			CallbackHandler.getInstance().sgCallback(Constants.RESULT_FAILURE, pm, "",
					"获取第三方支付能力失败.");
		} else {
			handler.sendMessage(handler.obtainMessage(HANDLER_SUCCESS, pm));
		}
	}
	
	private void handlerPaycodeError(String pm) {
		Logger.w("TelroDorSDK", "Paycode throw NullPointerException.");
		CallbackHandler.getInstance().sgCallback(Constants.RESULT_FAILURE, pm, "",
				"请传入内部计费点.");
	}
	
	private void choicePay(String pm) {
		// Cleared so that a flag from an earlier attempt is not reused when no source below yields
		// one.
		sdkFlag = -1;
		// Only the first attempt uses the PluginController choice; sdkCount then becomes 1, so the
		// first Properties lookup reads key "1".
		if(sdkCount == 0){
			Logger.d("TelroDorSDK", "SingleInner -> Get payment way from the server.");
			sdkFlag = PluginController.getInstance(activity).getCurrentSDK();
			++sdkCount;
		}
		// The current flag is kept when InitHandler admits its plugin name at this position;
		// otherwise the fallbacks below pick another.
		if(!InitHandler.handle(Service.getSDKNameBySDKFlag(sdkFlag), 4096)){
			Properties paymentProper = service.getPaycodeFile(activity);
			// Walks the numbered Properties entries only while a SIM type is known, the file has
			// loaded and the chain is open. Example: with sdkCount 2 the key "2" is read and
			// sdkCount becomes 3; a missing key gives -1 and drops to the operator default.
			if(!"".equals(ContextUtils.getSimCardType(activity)) && paymentProper != null && sdkCount != null){
				Logger.d("TelroDorSDK", "SingleInner -> Iteration to obtain payment.");
				String tmpSDKname = paymentProper.getProperty(String.valueOf(sdkCount++), null);
				sdkFlag = tmpSDKname != null ? service.getSDKFlagBySDKName(tmpSDKname) : -1;
			}
			// Last resort: the SIM operator's default plugin if it is known and admitted,
			// otherwise the configured third-party plugin; either way sdkCount becomes null, so
			// this is the final try.
			if (sdkFlag == -1) {
				Logger.d("TelroDorSDK",
						"SingleInner -> Get the default payment according to the operators.");
				String SDKName = service.judgeOperatorBySimCard(activity);
				sdkFlag = service.getSDKFlagBySDKName(SDKName);
				if (sdkFlag == -1 || !InitHandler.handle(SDKName, 4096)) {
					SDKName = ChammdBean.getDefaultOTHER();
					sdkFlag = service.getSDKFlagBySDKName(SDKName);
				}
				sdkCount = null;
				if (sdkFlag == -1) {
					Logger.e("TelroDorSDK", "SingleInner -> SG does not provide the ability to pay.");
					noPaymentToast();
					CallbackHandler.getInstance().sgCallback(Constants.RESULT_FAILURE, pm, "",
							"获取默认支付能力失败.");
					return;
				}
			}
		}
		// handlerPay runs later on the handler's thread, after this method has returned.
		handler.sendMessage(handler.obtainMessage(HANDLER_SUCCESS, pm));
	}
	
	private void handlerPay(String pm){
		Logger.d("TelroDorSDK", "SingleInner -> Get the real payment.");
		String SDKName = Service.getSDKNameBySDKFlag(sdkFlag);
		// When no plugin object comes back, uninitIteratePay tries the next candidate or reports
		// failure.
		Single single = getSingle(activity, SDKName, 4096);
		if (single != null) {
			single.pay(pm);
		} else {
			uninitIteratePay(pm);
		}
	}
	
	private void uninitIteratePay(String pm) {
		Logger.d("TelroDorSDK", "SingleInner -> Payment："+sdkFlag+" ,Message: Uninit.");
		if(sdkCount != null){
			choicePay(pm);
		}else{
			// With the chain ended, the user sees a toast and the caller gets a failure that names
			// the numeric flag.
			noPaymentToast();
			CallbackHandler.getInstance().sgCallback(Constants.RESULT_FAILURE, pm, "",
					"计费SDK：" + sdkFlag + "未初始化.");
		}
	}

	private void noPaymentToast() {
		// Maps the SIM type to an operator label for the toast; any other type, including an empty
		// one, keeps the generic label.
		String simType = ContextUtils.getSimCardType(activity);
		String netType = "联网";
		if (simType.equals(Constants.SIM_TYPE_CMCC)) {
			netType = "移动";
		} else if (simType.equals(Constants.SIM_TYPE_UNICOM)) {
			netType = "联通";
		} else if (simType.equals(Constants.SIM_TYPE_TELECOM)) {
			netType = "电信";
		} 
		handler.sendMessage(handler.obtainMessage(HANDLER_FAILED_TOAST, "抱歉，暂不支持"+netType+"付费!"));
	}
	
	/**
	 * Called when the chosen plugin cannot resolve the paycode: moves to the next candidate while
	 * the chain is open, and otherwise shows a toast and reports failure.
	 */
	public void noGetPaycodeIteratePay(String pm) {
		Logger.d("TelroDorSDK", "SingleInner -> Payment："+sdkFlag+" ,Message: Failed to get the real paycode.");
		if(sdkCount != null){
			choicePay(pm);
		} else {
			handler.sendMessage(handler.obtainMessage(HANDLER_FAILED_TOAST, "获取不到" + pm + "计费点信息!"));
			CallbackHandler.getInstance().sgCallback(Constants.RESULT_FAILURE, pm, "",
					"获取不到计费点信息.");
		}
	}
	
	/**
	 * Returns true when it takes over a failed result by retrying with the stored payCode, and
	 * false for a success or once the chain has ended, so the caller passes the result on.
	 * Example: a failure with sdkCount 3 re-enters choicePay, which may read key "3", and returns
	 * true.
	 */
	public boolean callbackFailureIteratePay(int resultFlag, String msg){
		boolean flag = true;
		if(Constants.RESULT_SUCCESS != resultFlag && sdkCount != null){
			Logger.e("TelroDorSDK", "SingleInner -> Payment："+sdkFlag+" Pay failed. Retrun Code："+resultFlag+", Error Message："+msg);
			choicePay(payCode);
		}else{
			flag = false;
		}
		return flag;
	}

	/**
	 * Not forwarded to store plugins, unlike the other activity events below.
	 */
	@Override
	public void onStart() {
	}

	@Override
	public void onRestart() {
		// Each lifecycle event goes to every admitted plugin in array order, using the activity
		// stored by init.
		for (String str : Constants.SDK_ARRAY_SINGLE) {
			Single s = getSingle(activity, str, 2048);
			if(s != null){
				s.onRestart();
			}
		}
	}

	@Override
	public void onResume() {
		for (String str : Constants.SDK_ARRAY_SINGLE) {
			Single s = getSingle(activity, str, 2048);
			if(s != null){
				s.onResume();
			}
		}
	}

	@Override
	public void onPause() {
		for (String str : Constants.SDK_ARRAY_SINGLE) {
			Single s = getSingle(activity, str, 2048);
			if(s != null){
				s.onPause();
			}
		}
	}

	@Override
	public void onStop() {
		for (String str : Constants.SDK_ARRAY_SINGLE) {
			Single s = getSingle(activity, str, 2048);
			if(s != null){
				s.onStop();
			}
		}
	}

	@Override
	public void onDestroy() {
		for (String str : Constants.SDK_ARRAY_SINGLE) {
			Single s = getSingle(activity, str, 2048);
			if(s != null){
				s.onDestroy();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (String str : Constants.SDK_ARRAY_SINGLE) {
			Single s = getSingle(activity, str, 2048);
			if(s != null){
				s.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		for (String str : Constants.SDK_ARRAY_SINGLE) {
			Single s = getSingle(activity, str, 2048);
			if(s != null){
				s.onNewIntent(intent);
			}
		}
	}
	
	@Override
	public boolean showExit(SGExitCallback sgExitCallback){
		CallbackHandler.getInstance().setSgExitCallback(sgExitCallback);
		// As in ShareInner, "-1" means no exit plugin is configured.
		if(!"-1".equals(ChammdBean.getShowExit())){
			Single single = getSingle(activity, ChammdBean.getShowExit(), 5000);
			if(single != null){
				return single.showExit(CallbackHandler.getInstance());
			}
		}
		return false;
    }
	
	@Override
	public boolean showMoreGame(){
		if(!"-1".equals(ChammdBean.getShowMoreGame())){
			Single single = getSingle(activity, ChammdBean.getShowMoreGame(), 5020);
			if(single != null){
				return single.showMoreGame();
			}
		}
		return false;
	}
	
	/**
	 * ShareInner.show registers the caller's callback with CallbackHandler before calling here,
	 * and the store plugin receives that handler.
	 */
	public boolean show(ShareInfo shareInfo, SGShareCallback sgShareCallback){
		boolean result = false;
		// Sharing goes through the Qihoo store only.
		if(InitHandler.handleBySDK(Constants.SDK_QIHOO, 5010)){
			result = Qihoo.getInstance().qihooDoSdkShare(shareInfo,CallbackHandler.getInstance());
		}else{
			Logger.d("TelroDorSDK", "SingleInner -> SG share status is closed...");
		}
		return result;
	}
	
	public boolean otherPayExist(){
		// "-1" means no default third-party plugin is configured.
		return !"-1".equals(ChammdBean.getDefaultOTHER());
	}

	/**
	 * Loads com.telrodor.sdk.store.<lowercased name>.<name>; unlike the other facades there is
	 * no null-context fallback, so the context must be non-null.
	 */
	private Single getSingle(Context context, String sdkName, int position){
		Single single = null;
		if(InitHandler.handle(sdkName, position)){
			single = (Single) PluginUtils.invokeStaticMethod(context.getClassLoader(), "com.telrodor.sdk.store." + sdkName.toLowerCase() + "." + sdkName, "getInstance", null, null);
		}
		return single;
	}
	
	/**
	 * The last paycode that passed verification in pay or choiceOtherPay;
	 * callbackFailureIteratePay retries with it.
	 */
	public String getPayCode() {
		return payCode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRealCode() {
		return realCode;
	}

	public void setRealCode(String realCode) {
		this.realCode = realCode;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getExtendParam() {
		return extendParam;
	}

	public void setExtendParam(String extendParam) {
		this.extendParam = extendParam;
	}

	public int getSdkFlag() {
		return sdkFlag;
	}
}
