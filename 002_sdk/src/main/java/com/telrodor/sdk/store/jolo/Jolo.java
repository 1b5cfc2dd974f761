/*
 * Connects the shared payment interface to the Jolo payment agent, which it reaches only by
 * reflection through the activity's class loader. init stores the activity, starts the agent with
 * the showPayWait setting and builds the JoloHandler. pay, onResume and onDestroy all use that
 * activity, so init must run first. pay looks up a pay code's product id, price and name in the
 * "Jolo" properties and gives them to the agent with the current order id; the result arrives
 * later as a message on the JoloHandler.
 */
package com.telrodor.sdk.store.jolo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.Utils;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

import java.io.IOException;
import java.util.Properties;

/**
 * @作用;Jolo-SDK的支撑类
 */
public class Jolo implements Single {

	/**
	 * Single shared instance, created on the first getInstance call; later calls return the same
	 * object.
	 */
	private static Jolo jolo;

	// 支付回调
	private Handler joloHandler;

	/**
	 * Set by init and read by pay, onResume and onDestroy, both for its class loader and as the
	 * payment context.
	 */
	private Activity activity;
	
	public static Jolo getInstance() {
		if (jolo == null) {
			jolo = new Jolo();
		}
		return jolo;
	}
	
	private Jolo() {}

	@Override
	public void init(Activity activity, SGCallback sgCallback) {
		this.activity = activity;
		// 读取支付配置文件
		Properties joloProper = Service.getProperties(activity, "Jolo");
		// A missing showPayWait key gives 0; the parsed int is passed straight to the agent's
		// onCreate.
		int jolo_showPayWaitPage = Integer.parseInt(joloProper.getProperty("showPayWait", "0"));
		// 初始化SDK
		PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.jolopay.agent.JoloPayAgent",
				"onCreate", new Class[] { Context.class, int.class }, new Object[] { activity, jolo_showPayWaitPage });
		// 设置回调
		joloHandler = new JoloHandler(sgCallback);
	}

	@Override
	public void appAttachBase(Application application) {
		
	}

	@Override
	public void appInit(Application application) {
		
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onResume() {
		
		PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.jolopay.agent.JoloPayAgent",
				"onResume", null, null);
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onRestart() {
		
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void onDestroy() {
		
		PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.jolopay.agent.JoloPayAgent",
				"onDestroy", null, null);
	}

	@Override
	public void onNewIntent(Intent intent) {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void pay(String paycode) {
		// 获取配置的支付代码
		Properties joloProper = Service.getProperties(activity, "Jolo");
		// Stored in SingleInner before the empty check so that JoloHandler can build its "j_"
		// charge tag from it; an unconfigured pay code stores an empty string.
		String realCode = joloProper.getProperty(paycode + "_productId", "");
		SingleInner.getInstance().setRealCode(realCode);
		// 计费点价格
		String payPrice_Y = joloProper.getProperty(paycode + "_productPrice", "0");
		// A missing price falls back to "0"; the text goes through Utils.changeY2F and is then
		// parsed to the int that operatorPay takes.
		int payPrice_F = Integer.parseInt(Utils.changeY2F(payPrice_Y));
		// The name's ISO-8859-1 bytes are re-read as UTF-8, so UTF-8 text that was read as Latin-1
		// comes back intact. UnsupportedEncodingException is an IOException, which is why this
		// catch exists.
		try {
			// 计费内容名称
			String payName = new String(joloProper.getProperty(paycode + "_productName", "").getBytes("ISO-8859-1"), "UTF-8");
			// 检测参数
			if (!"".equals(realCode) && !"".equals(payName)) {
				// 发起支付
				PluginUtils.invokeStaticMethod(activity.getClassLoader(),
						"com.jolopay.agent.JoloPayAgent",
						"operatorPay",
						new Class[] { Context.class, String.class, String.class, String.class, int.class,
										String.class, String.class, String.class, Handler.class },
						new Object[] { activity, SingleInner.getInstance().getOrderId(), realCode, payName,
										payPrice_F, null, null, null, joloHandler });
				Logger.d("TelroDorSDK", "Jolo.pay() -> Finish.");
			}
			else {
				// Without both a product id and a name, no payment starts and the pay code goes
				// back to SingleInner.
				SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
			}
		} catch (IOException e) {
			Logger.e("TelroDorSDK", "Jolo.pay() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public boolean showExit(SGExitCallback exitCallback) {
		
		// Returns false, because this class shows no exit dialog and does not use exitCallback.
		return false;
	}

	@Override
	public boolean showMoreGame() {
		
		return false;
	}

}
