/*
 * Adapts the BestPay billing library, reached only by reflection, to the Single channel interface.
 * init must run first: it fetches the BestPay singleton and builds a proxy of its PayCallback
 * interface backed by BillPayCallback, keeping both in fields. pay then reads the merchant and
 * product settings for a pay code from the Billpay properties and records the real code and price
 * in SingleInner. It then hands a parameter map and that proxy to BestPay.pay. The lifecycle hooks
 * do nothing, and the exit and more-games hooks return false.
 */
package com.telrodor.sdk.store.billpay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.Utils;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * @Title 翼支付SDK
 */
public class Billpay implements Single {
	
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static Billpay billpay = null;
	private Activity activity;
	/**
	 * Both set by init and reused by every pay call; they stay null if init could not find the
	 * library classes.
	 */
	private Object bestPay;
	private Object payCallback;
	
	public static Billpay getInstance(){
		if (null == billpay)
			billpay = new Billpay();
		return billpay;
	}
	
	private Billpay(){}
	
	public void appAttachBase(Application app) {
		
	}

	public void appInit(Application app) {
		
	}

	public void init(Activity activity, SGCallback sgCallback) {
		this.activity = activity;
		
		try {
			// 通过静态方法 getInstance() 获取 BestPay 实例,并赋值给 bestPay
			Class<?> bestPayClazz = Class.forName("com.bestpay.billpay.BestPay");
			bestPay = PluginUtils.invokeStaticMethod(
					activity.getClassLoader(),
					bestPayClazz.getName(),
					"getInstance",
					null,
					null
					);
			
			// 获取支付回调接口
			Class<?> payCallbackClazz = Class.forName("com.bestpay.billpay.listener.PayCallback");
			InvocationHandler billPayCallback = new BillPayCallback(sgCallback);
			// The proxy routes every PayCallback method to BillPayCallback, which reports the
			// outcome to statistics and to sgCallback.
			payCallback = Proxy.newProxyInstance(
					activity.getClassLoader(),
					new Class[]{ payCallbackClazz },
					billPayCallback
					);
			
			Logger.d("TelroDorSDK", "Billpay.init() -> Finish.");
		} catch (ClassNotFoundException e) {
			Logger.e("TelroDorSDK", "Billpay.init() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	public void pay(String paycode){
		try {
			// 获取BillPay配置文件的配置信息
			Properties prop = Service.getProperties(activity, "Billpay");
			String merchantId = prop.getProperty("merchantId", "");					// 商户ID
			String key = prop.getProperty("key", "");								// key
			// Properties loaded from a byte stream read text as ISO-8859-1; turning it back into
			// those bytes and decoding them as UTF-8 recovers names stored as UTF-8.
			String gameName = new String(prop.getProperty("gameName").getBytes("ISO-8859-1"), "UTF-8");	// 游戏名称
			String goodsCode = prop.getProperty(paycode+"_productId", "");			// 计费点编码
			String goodsPrice = prop.getProperty(paycode+"_productPrice", "0");		// 计费点价格
			String goodsName = new String(prop.getProperty(paycode+"_productName").getBytes("ISO-8859-1"), "UTF-8");	// 商品名称
			String goodsNum = prop.getProperty(paycode+"_productExtra", "1");		// 商品数量
			String payType = prop.getProperty("payType", "1");
			
			// Without a merchant id, key or product id, the pay code counts as not configured for
			// this channel. Control passes to SingleInner.noGetPaycodeIteratePay and no payment
			// starts.
			if ("".equals(merchantId) || "".equals(key) || "".equals(goodsCode) 
					) {
				SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
				return;
			}
			
			// 转换支付点价格(分)
			goodsPrice = Utils.changeY2F(goodsPrice);
			
			// 设置实际业务代码到SingleInner
			SingleInner.getInstance().setRealCode(goodsCode);
			
			// 设置支付点价格
			SingleInner.getInstance().setPrice(goodsPrice);
			
			// Keys are the upper-case names the BestPay pay call receives; ORDERAMOUNT carries the
			// converted price and ATTACH a fixed tag.
			Map<String, String> params = new HashMap<String, String>();

			params.put("MERCHANTID", merchantId);
			params.put("KEY", key);
			params.put("GAMENAME", gameName);
			params.put("GOODSCODE", goodsCode);
			params.put("ORDERAMOUNT", goodsPrice);
			params.put("GOODSNAME", goodsName);
			params.put("GOODSNUM", goodsNum);
			params.put("PAYTYPE", payType);
			params.put("ATTACH", "Telrodor");
			
			// 调用 BestPay 实例, 支付
			Class<?> payCallbackClazz = Class.forName("com.bestpay.billpay.listener.PayCallback");
			Class<?> bestPayClazz = Class.forName("com.bestpay.billpay.BestPay");
			// The parameter types (Activity, Map, PayCallback) select the BestPay pay method;
			// bestPay is the instance obtained in init.
			PluginUtils.invokeMethod(
					activity.getClassLoader(), 
					bestPayClazz.getName(), 
					"pay", 
					bestPay, 
					new Class[]{ Activity.class, Map.class, payCallbackClazz }, 
					new Object[] { activity, params, payCallback }
					);
			
			Logger.d("TelroDorSDK", "Billpay.pay() -> Finish.");
		} catch (Exception e) {
			// Any exception, including a missing library class, is only logged here, and
			// sgCallback is not called for this attempt.
			Logger.e("TelroDorSDK", "Billpay.pay() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}
	
	/**
	 * Billpay offers neither a more-games view nor an exit dialog, so both return false without
	 * calling anything.
	 */
	public boolean showMoreGame() {
		return false;
	}

	public boolean showExit(SGExitCallback sgExitCallback) {
		return false;
	}
	
	public void onStart() {}

	public void onRestart() {}

	public void onResume() {}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	public void onNewIntent(Intent intent) {}

	public void onPause() {}

	public void onStop() {}

	public void onDestroy() {}
}
