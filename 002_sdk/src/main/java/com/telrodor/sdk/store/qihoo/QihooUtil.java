/*
 * Builds the intents and payment parameters that open the Qihoo game center SDK's
 * ContainerActivity, using the held Activity for screen orientation, the intent context and
 * property lookup. getQihooPayInfo passes a paycode to getQihooPay, which reads that paycode's
 * product settings from the "Qihoo" properties, stores the real code and price on SingleInner, and
 * returns a QihooPayInfo. getPayIntent then copies that info into extras with function code 1025.
 * getLoginIntent uses function code 257 and getShareIntent uses 2069. reLogin and checkLoginInfo
 * delegate to the Qihoo singleton.
 */
package com.telrodor.sdk.store.qihoo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.Utils;
import com.telrodor.sdk.open.ShareInfo;
import com.telrodor.sdk.utils.qihoo.QihooUserInfo;

import java.util.Properties;

public class QihooUtil {
	
	/**
	 * getPayIntent, getQihooPayInfo and getLoginIntent dereference this activity. reLogin,
	 * checkLoginInfo and getShareIntent never use it.
	 */
	private Activity activity;
	
	public QihooUtil(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * 重新登录
	 */
	public void reLogin(String paycode) {
		// The stored login result is cleared first, and only then is login started with the same
		// paycode.
		Qihoo.getInstance().clearLoginResult();
		Qihoo.getInstance().login(paycode);
	}
	
	/**
	 * 检测用户是否已经登录（离线模式也算）True：已经登录
	 */
	public boolean checkLoginInfo(QihooUserInfo mQihooUserInfo) {
		// Offline mode counts as logged in even when the user info is null. Otherwise the info
		// must be non-null and report itself valid.
		if (Qihoo.getInstance().ismIsInOffline() || (mQihooUserInfo != null && mQihooUserInfo.isValid())) {
			return true;
		} else {
			Logger.d("TelroDorSDK", "QihooUtil.checkLoginInfo() -> 需要登录才能执行此操作");
			return false;
		}
	}
	
	public Intent getPayIntent(QihooPayInfo payInfo) {
		Bundle bundle = new Bundle();
		// 竖屏时传false，否则传true
		bundle.putBoolean("screen_orientation", !Utils.isScreenOrientationPortrait(activity));
		bundle.putString("qihoo_user_id", payInfo.getQihooUserId());
		/*
		 * 360账号用户id，未登录时为空值
		 */
		bundle.putString("amount", payInfo.getMoneyAmount());
		/*
		 * 支付金额，单位：分
		 */
		bundle.putString("product_name", payInfo.getProductName());
		/*
		 * 此参数为展示在360支付页面上，作为商品的说明
		 */
		bundle.putString("product_id", payInfo.getProductId());
		/*
		 * 实际的计费点编码
		 */
		bundle.putString("notify_uri", payInfo.getNotifyUri());
		/*
		 * 支付结果异步通知cp地址
		 */
		bundle.putString("app_name", payInfo.getAppName());
		/*
		 * 游戏名称
		 */
		bundle.putString("app_user_name", payInfo.getAppUserName());
		/*
		 * 游戏内用户名称
		 */
		bundle.putString("app_user_id", payInfo.getAppUserId());
		/*
		 * 游戏内账户系统对应的user id
		 */
		bundle.putString("app_order_id", payInfo.getAppOrderId());
		/*
		 * 游戏订单号
		 */
		bundle.putInt("function_code", 1025);
		/*
		 * 标志操作的类型.
		 */
		
		Class<?> containerActivityClassType = null;
		try {
			// If the class is missing, the exception is only logged and the null class is still
			// passed to the Intent constructor.
			containerActivityClassType = Class.forName("com.qihoo.gamecenter.sdk.activity.ContainerActivity");
		} catch (ClassNotFoundException e) {
			TelrodorUtils.printExceptionLog(e);
		}
		
		Intent intent = new Intent(activity, containerActivityClassType);
		intent.putExtras(bundle);
		return intent;
	}
	
	/**
	 * Returns null in two cases: no product id, price or name is configured for the paycode (after
	 * noGetPaycodeIteratePay is called), or any exception is thrown while reading or converting.
	 */
	private QihooPayInfo getQihooPay(String paycode) {
		try {
			QihooPayInfo payInfo = null;
			Properties qihooProper = Service.getProperties(activity, "Qihoo");
			// Re-encodes the value as ISO-8859-1 bytes and decodes them as UTF-8, which recovers
			// UTF-8 text, such as the Chinese names, when the file was read one byte per char.
			String appName = new String(qihooProper.getProperty("appName", "").getBytes("ISO-8859-1"), "UTF-8");
			String productId = qihooProper.getProperty(paycode + "_productId", "");
			String productPrice = qihooProper.getProperty(paycode + "_productPrice", "");
			String productName = new String(qihooProper.getProperty(paycode + "_productName", "").getBytes("ISO-8859-1"), "UTF-8");
			// The paycode counts as unknown only when all three keys are empty. If just one of
			// them is present, a pay info is built with the other two empty.
			if ("".equals(productId) && "".equals(productPrice) && "".equals(productName)) {
				SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
			} else {
				SingleInner.getInstance().setRealCode(productId);
				// SingleInner and the pay info both receive the converted price, not the value
				// configured in the file.
				productPrice = Utils.changeY2F(productPrice);
				SingleInner.getInstance().setPrice(productPrice);
				// This key has no default, so the notify URI is null when it is missing.
				String notifyUri = qihooProper.getProperty("notifyUrl");
				// With no user info, both the Qihoo user id and the app user name stay null. The
				// Qihoo id is reused as the app user id.
				QihooUserInfo mQihooUserInfo = Qihoo.getInstance().getmQihooUserInfo();
				String qihooUserId = null;
				if (mQihooUserInfo != null) {
					qihooUserId = mQihooUserInfo.getId();
				}
				String appUserName = null;
				if (mQihooUserInfo != null) {
					appUserName = mQihooUserInfo.getName();
				}
				payInfo = new QihooPayInfo();
				payInfo.setAppName(appName);
				payInfo.setProductId(productId);
				payInfo.setMoneyAmount(productPrice);
				payInfo.setProductName(productName);
				payInfo.setExchangeRate("1");
				payInfo.setQihooUserId(qihooUserId);
				payInfo.setAppUserId(qihooUserId);
				payInfo.setAppUserName(appUserName);
				payInfo.setNotifyUri(notifyUri);
				// Uses whatever order id SingleInner holds at the moment of this call.
				payInfo.setAppOrderId(SingleInner.getInstance().getOrderId());
			}
			return payInfo;
		} catch (Exception e) {
			TelrodorUtils.printExceptionLog(e);
		}
		return null;
	}

	/**
	 * 获取qihoo支付参数
	 * @param isFixed 是否设定支付价格
	 * @param paycode 计费点编码
	 */
	public QihooPayInfo getQihooPayInfo(boolean isFixed, String paycode) {
		QihooPayInfo payInfo = null;
		if (isFixed) {
			payInfo = getQihooPay(paycode);
		} else {
			payInfo = getQihooPay(paycode);
		}
		return payInfo;
	}

	/**
	 * 360登录
	 */
	public Intent getLoginIntent() {
		// Returns null when ContainerActivity cannot be loaded, so callers must check before
		// starting it.
		Intent intent = null;
		try {
			Class<?> containerActivityClassType = Class.forName("com.qihoo.gamecenter.sdk.activity.ContainerActivity");
			intent = new Intent(activity, containerActivityClassType);
			intent.putExtra("screen_orientation", !Utils.isScreenOrientationPortrait(activity));
			intent.putExtra("function_code", 257);
			intent.putExtra("login_show_close_icon", false);
			intent.putExtra("support_offline", false);
			intent.putExtra("show_autologin_switch", false);
			intent.putExtra("hide_wellcom", false);
			intent.putExtra("autologin_noui", false);
			intent.putExtra("show_dlg_on_failed_autologin", false);
		} catch (ClassNotFoundException e) {
			TelrodorUtils.printExceptionLog(e);
		}
		return intent;
	}
	
	public Intent getShareIntent(ShareInfo shareInfo) {
		// Unlike the login and pay intents, no component is set here, and landscape comes from
		// ShareInfo rather than from the activity. Background, picture and icon extras are added
		// only when non-empty.
		Intent intent = new Intent();
		intent.putExtra("function_code", 2069);
		intent.putExtra("screen_orientation", shareInfo.isLandScape());
		if (!TextUtils.isEmpty(shareInfo.getUibg())) {
			intent.putExtra("ui_background_pictrue", shareInfo.getUibg());
		}
		intent.putExtra("share_title", shareInfo.getTitle());
		intent.putExtra("share_desc", shareInfo.getDesc());
		if (!TextUtils.isEmpty(shareInfo.getPicture())) {
			intent.putExtra("share_pic", shareInfo.getPicture());
		}
		if (!TextUtils.isEmpty(shareInfo.getIcon())) {
			intent.putExtra("share_icon", shareInfo.getIcon());
		}
		return intent;
	}
	
}
