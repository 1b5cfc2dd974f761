/*
 * Background task that turns a game pay code into an SDK purchase request. It reads the product
 * id, price, trade name and confirm flag from the HS properties and builds the parameter map. It
 * then stores the product id in SingleInner for the callback and calls the SDK's p method with a
 * proxied HSPayCallback that receives the result. If an exception is thrown here, it is only
 * logged, so the game's callback is not invoked from this path.
 */
package com.telrodor.sdk.store.hs;

import android.app.Activity;
import android.content.Context;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.Utils;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGSDK;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class HSPayRunnable implements Runnable {

	private Activity activity = null;

	private SGCallback sgCallback;

	private String paycode = "";

	public HSPayRunnable(Activity activity, SGCallback sgCallback, String paycode) {
		this.activity = activity;
		this.sgCallback = sgCallback;
		this.paycode = paycode;
	}

	@Override
	public void run() {
		try {
			Properties properties = Service.getProperties(activity, "HS");
			String partnerId = properties.getProperty("partnerId", "");
			String appId = properties.getProperty("appId", "");
			String qn = properties.getProperty("qn", "");

			// Per-product keys are prefixed with the pay code; for example, pay code 5 reads
			// 5_productId and 5_productPrice.
			String appFeeId = properties.getProperty(paycode + "_productId", "");
			String money = properties.getProperty(paycode + "_productPrice", "");
			money = Utils.changeY2F(money);
			String tradeName = properties.getProperty("tradeName", "");
			// Taking the ISO-8859-1 bytes and decoding them as UTF-8 recovers UTF-8 text that was
			// loaded as one character per byte.
			tradeName = new String(tradeName.getBytes("ISO-8859-1"), "UTF-8");
			// Boolean.valueOf gives true only for "true", ignoring case, so a missing or empty key
			// means false.
			boolean confirm = Boolean.valueOf(properties.getProperty("confirm", ""));

			// 订单号：appId + channelId + 订单号第16位之后的部分
			String appid = SGSDK.getSGAppId();
			String channel_id = SGSDK.getSGChannelId();
			// substring(16) needs an order id of at least 16 characters, or it throws and the pay
			// attempt is only logged. For example, appId A1, channel C2 and a 20-character order
			// id give A1C2 followed by the order's last 4 characters.
			String tradeId = appid + channel_id + SingleInner.getInstance().getOrderId().substring(16);

			// 支付参数
			Map<String, String> xmlMap = new HashMap<String, String>();
			xmlMap.put("partnerId", partnerId);
			xmlMap.put("key", "");
			xmlMap.put("appFeeId", appFeeId);
			xmlMap.put("money", money);
			xmlMap.put("tradeId", tradeId);
			xmlMap.put("appId", appId);
			xmlMap.put("qn", qn);
			xmlMap.put("tradeName", tradeName);

			// Stored before the SDK call so that HSPayCallback can build the x_ prefixed code when
			// the result arrives.
			SingleInner.getInstance().setRealCode(appFeeId);

			HSPayCallback handler = new HSPayCallback(sgCallback);
			Class<?> hsCallbackClass = Class.forName("com.hs.py.HsCallback");
			// The proxy implements the callback interface through the activity's class loader, and
			// every call on it is routed to the handler's invoke.
			Object hsPayCallback = Proxy.newProxyInstance(activity.getClassLoader(), new Class[] { hsCallbackClass },
					handler);

			Object hsSdk = PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.hs.py.HsSdk",
					"getInstance", null, null);
			PluginUtils.invokeMethod(activity.getClassLoader(), "com.hs.py.HsSdk", "p", hsSdk, new Class[] {
					Context.class, Map.class, hsCallbackClass, boolean.class }, new Object[] { activity, xmlMap,
					hsPayCallback, confirm });

			Logger.d("TelroDorSDK", "HS.pay() -> Finish.");
		} catch (Exception e) {
			Logger.d("TelroDorSDK", "HS.pay() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}
}
