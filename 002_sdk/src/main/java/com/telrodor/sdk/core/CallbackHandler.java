package com.telrodor.sdk.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.telrodor.sdk.open.SGADCallback;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;
import com.telrodor.sdk.open.SGInitCallback;
import com.telrodor.sdk.open.SGLoginCallback;
import com.telrodor.sdk.open.SGLogoutCallback;
import com.telrodor.sdk.open.SGOnlineCallback;
import com.telrodor.sdk.open.SGShareCallback;
import com.telrodor.sdk.open.UserInfo;
import com.telrodor.sdk.store.cmgame.Cmgame;

/**
 * Single handler that every SDK result passes through: each callback packs its arguments into a
 * Bundle and posts it, and handleMessage unpacks it and calls the callback the game registered.
 * Results therefore reach the game on the thread of the Looper this Handler was built on.
 */
public class CallbackHandler extends Handler implements SGInitCallback, SGOnlineCallback, SGCallback,
		SGExitCallback, SGShareCallback, SGADCallback, SGLoginCallback, SGLogoutCallback {

	private static final int CALLBACK_INIT = 0x100;
	private static final int CALLBACK_ONLINE_PAY = 0x200;
	private static final int CALLBACK_PAY = 0x400;
	private static final int CALLBACK_EXIT = 0x800;
	private static final int CALLBACK_SHARE = 0x1000;
	private static final int CALLBACK_AD = 0x2000;
	private static final int CALLBACK_LOGIN = 0x4000;

	private static final int CALLBACK_LOGOUT = 0x8000;

	/**
	 * Created lazily without locking, so the first call to getInstance decides the Looper the
	 * handler binds to.
	 */
	private static CallbackHandler callback;

	private SGInitCallback sgInitCallback;
	private SGOnlineCallback sgOnlineCallback;
	private SGCallback sgCallback;
	private SGExitCallback sgExitCallback;
	private SGShareCallback sgShareCallback;
	private SGADCallback sgADCallback;
	private SGLoginCallback sgLoginCallback;
	private SGLogoutCallback sgLogoutCallback;

	/**
	 * The no-argument Handler constructor uses the calling thread's Looper, so the first call must
	 * come from a thread that has one, such as the main thread.
	 */
	public static CallbackHandler getInstance() {
		if (callback == null) {
			callback = new CallbackHandler();
		}
		return callback;
	}

	private CallbackHandler() {
		super();
	}

	@Override
	public void sgInitCallback(boolean result, String errorMsg) {
		Logger.d("TelroDorSDK", "CallbackHandler.sgInitCallback() -> start...");
		// A fresh Message per call; a Message already sent cannot be reused.
		Message msg = new Message();
		msg.what = CALLBACK_INIT;
		Bundle bundle = new Bundle();
		bundle.putBoolean("result", result);
		bundle.putString("errorMsg", errorMsg);
		msg.obj = bundle;
		sendMessage(msg);
	}

	@Override
	public void sgOnlineCallback(int result, String sdkOrderID, String cpOrderID, String extendParam) {
		Logger.d("TelroDorSDK", "CallbackHandler.sgOnlineCallback() -> start...");
		Message msg = new Message();
		msg.what = CALLBACK_ONLINE_PAY;
		Bundle bundle = new Bundle();
		bundle.putInt("result", result);
		bundle.putString("sdkOrderID", sdkOrderID);
		bundle.putString("cpOrderID", cpOrderID);
		bundle.putString("extendParam", extendParam);
		msg.obj = bundle;
		sendMessage(msg);
	}

	@Override
	public void sgCallback(int payResult, String payCode, String orderID, String errorInfo) {
		Logger.d("TelroDorSDK", "CallbackHandler.sgCallback() -> start...");
		// Price, code and flag are read before the message is posted, because handleMessage clears
		// order fields in SingleInner once it is done.
		String productId = SingleInner.getInstance().getRealCode();
		String money = SingleInner.getInstance().getPrice();
		int sdkFlag = SingleInner.getInstance().getSdkFlag();

		Message msg = new Message();
		msg.what = CALLBACK_PAY;
		Bundle bundle = new Bundle();
		bundle.putInt("payResult", payResult);
		bundle.putString("payCode", payCode);
		bundle.putString("orderID", orderID);
		bundle.putString("errorInfo", errorInfo);
		msg.obj = bundle;
		sendMessage(msg);
		
		// Upload happens on the caller's thread right after posting, independent of when the
		// game's callback runs.
		SDKInner.getInstance().payUpload(sdkFlag,payResult,payCode,productId,money);
	}

	@Override
	public void sgExitCallback(boolean isExit) {
		Logger.d("TelroDorSDK", "CallbackHandler.sgExitCallback() -> start...");
		Message msg = new Message();
		msg.what = CALLBACK_EXIT;
		Bundle bundle = new Bundle();
		bundle.putBoolean("isExit", isExit);
		msg.obj = bundle;
		sendMessage(msg);
	}

	@Override
	public void sgShareCallback(boolean isShare, String errno, String errmsg, String shareWay) {
		Logger.d("TelroDorSDK", "CallbackHandler.sgShareCallback() -> start...");
		Message msg = new Message();
		msg.what = CALLBACK_SHARE;
		Bundle bundle = new Bundle();
		bundle.putBoolean("isShare", isShare);
		bundle.putString("errno", errno);
		bundle.putString("errmsg", errmsg);
		bundle.putString("shareWay", shareWay);
		msg.obj = bundle;
		sendMessage(msg);
	}

	@Override
	public void sgADCallback(int result, String errorCode, String errorMsg) {
		Logger.d("TelroDorSDK", "CallbackHandler.sgADCallback() -> start...");
		Message msg = new Message();
		msg.what = CALLBACK_AD;
		Bundle bundle = new Bundle();
		bundle.putInt("result", result);
		bundle.putString("errorCode", errorCode);
		bundle.putString("errorMsg", errorMsg);
		msg.obj = bundle;
		sendMessage(msg);
	}

	@Override
	public void sgLoginCallback(int result, UserInfo userInfo,
			String errorCode, String errorMsg) {
		Logger.d("TelroDorSDK", "CallbackHandler.sgLoginCallback() -> start...");
		// UserInfo does not travel in the Bundle; it is stored here and read back in
		// handleMessage, so a later login before delivery will deliver the newer user.
		OnlineInner.getInstance().setUserInfo(userInfo);
		Message msg = new Message();
		msg.what = CALLBACK_LOGIN;
		Bundle bundle = new Bundle();
		bundle.putInt("result", result);
		bundle.putString("errorCode", errorCode);
		bundle.putString("errorMsg", errorMsg);
		msg.obj = bundle;
		sendMessage(msg);
	}

	@Override
	public void sgLogoutCallback(boolean result, String errorMsg) {
		Logger.d("TelroDorSDK", "CallbackHandler.sgLogoutCallback() -> start...");
		Message msg = new Message();
		msg.what = CALLBACK_LOGOUT;
		Bundle bundle = new Bundle();
		bundle.putBoolean("result", result);
		bundle.putString("errorMsg", errorMsg);
		msg.obj = bundle;
		sendMessage(msg);
	}

	/**
	 * Set once the Cmgame exit dialog has been shown, so the next confirmed exit goes straight to
	 * finishing the activity.
	 */
	private boolean isReallyExit = false;
	
	@Override
	public void handleMessage(Message msg) {
		// Every message must carry a Bundle in obj; a message without one fails when its contents
		// are logged.
		Bundle bundle = (Bundle) msg.obj;
		Logger.d("TelroDorSDK", "What:" + msg.what + " ,Data:" + bundle.toString());
		// Each case calls the registered callback directly, so the matching setter must have been
		// called before that result arrives.
		switch (msg.what) {
		case CALLBACK_INIT:
			sgInitCallback.sgInitCallback(bundle.getBoolean("result"), bundle.getString("errorMsg"));
			break;
		case CALLBACK_ONLINE_PAY:
			sgOnlineCallback.sgOnlineCallback(bundle.getInt("result"), bundle.getString("sdkOrderID"),
					bundle.getString("cpOrderID"), bundle.getString("extendParam"));
			// Marks that a payment result has been handed to the game.
			SDKInner.getInstance().isPay = true;
			break;
		case CALLBACK_PAY:
			sgCallback.sgCallback(bundle.getInt("payResult"), bundle.getString("payCode"), bundle.getString("orderID"),
					bundle.getString("errorInfo"));
			SDKInner.getInstance().isPay = true;
			break;
		case CALLBACK_EXIT:
			if(bundle.getBoolean("isExit")){
				// Cmgame shows its own exit dialog once before the game really quits
				if (InitHandler.handle("Cmgame", -1) && InitHandler.handle("Cmgame", 5000) == false
						&& isReallyExit == false) {
					// The handler is passed as exit callback, so the dialog's answer comes back as
					// another CALLBACK_EXIT message and takes the branch below.
					Cmgame.getInstance().showExit(this);
					isReallyExit = true;
					break;
				}
				Logger.d("TelroDorSDK", "Game Over.");
				sgExitCallback.sgExitCallback(bundle.getBoolean("isExit"));
				// The activity is finished only after the game has been told about the exit.
				SDKInner.getInstance().getActivity().finish();
			} else {
				Logger.d("TelroDorSDK", "Exit Cancel.");
				sgExitCallback.sgExitCallback(bundle.getBoolean("isExit"));
			}
			break;
		case CALLBACK_SHARE:
			sgShareCallback.sgShareCallback(bundle.getBoolean("isShare"), bundle.getString("errno"),
					bundle.getString("errmsg"), bundle.getString("shareWay"));
			break;
		case CALLBACK_AD:
			sgADCallback.sgADCallback(bundle.getInt("result"), bundle.getString("errorCode"), bundle.getString("errorMsg"));
			break;
		case CALLBACK_LOGIN:
			sgLoginCallback.sgLoginCallback(bundle.getInt("result"),
					OnlineInner.getInstance().getUserInfo(),bundle.getString("errorCode"), bundle.getString("errorMsg"));
			break;
		case CALLBACK_LOGOUT:
			sgLogoutCallback.sgLogoutCallback(bundle.getBoolean("result"),
					bundle.getString("errorMsg"));
			break;
		default:
			break;
		}
		// Runs after every message, not only payments, so any result clears the pending order id
		// and extend parameter.
		clearParams();
		Logger.d("TelroDorSDK", "CallbackHandler -> Finish.");
	}

	private void clearParams() {
		SingleInner.getInstance().setOrderId(null);
		SingleInner.getInstance().setExtendParam(null);
	}

	public void setSgInitCallback(SGInitCallback sgInitCallback) {
		// A null argument leaves the current callback in place; there is no way to unregister.
		if (sgInitCallback != null && this.sgInitCallback != sgInitCallback) {
			this.sgInitCallback = sgInitCallback;
		}
	}

	public void setSgOnlineCallback(SGOnlineCallback sgOnlineCallback) {
		if (sgOnlineCallback != null && this.sgOnlineCallback != sgOnlineCallback) {
			this.sgOnlineCallback = sgOnlineCallback;
		}
	}

	public SGOnlineCallback getSgOnlineCallback() {
		return sgOnlineCallback;
	}

	public void setSgCallback(SGCallback sgCallback) {
		if (sgCallback != null && this.sgCallback != sgCallback) {
			this.sgCallback = sgCallback;
		}
	}

	public SGCallback getSGCallback() {
		return sgCallback;
	}

	public void setSgExitCallback(SGExitCallback sgExitCallback) {
		if (sgExitCallback != null && this.sgExitCallback != sgExitCallback) {
			this.sgExitCallback = sgExitCallback;
		}
	}

	public void setSgShareCallback(SGShareCallback sgShareCallback) {
		if (sgShareCallback != null && this.sgShareCallback != sgShareCallback) {
			this.sgShareCallback = sgShareCallback;
		}
	}

	public void setSgADCallback(SGADCallback sgADCallback) {
		if (sgADCallback != null && this.sgADCallback != sgADCallback) {
			this.sgADCallback = sgADCallback;
		}
	}

	public void setSgLoginCallback(SGLoginCallback sgLoginCallback) {
		if (sgLoginCallback != null && this.sgLoginCallback != sgLoginCallback) {
			this.sgLoginCallback = sgLoginCallback;
		}
	}
	
	public void setSgLogoutCallback(SGLogoutCallback sgLogoutCallback) {
		if (sgLogoutCallback != null && this.sgLogoutCallback != sgLogoutCallback) {
			this.sgLogoutCallback = sgLogoutCallback;
		}
	}
}
