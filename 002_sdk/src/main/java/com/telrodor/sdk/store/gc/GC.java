/*
 * Wraps a payment library that is reached only through reflection, and implements the Single
 * channel interface as a lazily created singleton. init must run first: it fetches the
 * PlayGCManager instance, starts the library with a proxied init listener that only logs, and
 * builds a proxied pay listener kept in paySDKHandler. pay reads the pay code's settings from the
 * "GC" properties, records the real code on SingleInner and calls intentPayActivity with that pay
 * listener, whose result comes back later through GCPayListener. onDestroy closes the library, and
 * the other lifecycle hooks do nothing.
 */
package com.telrodor.sdk.store.gc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.CallbackHandler;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Properties;

public class GC implements Single{

	private Activity activity;
	/**
	 * Created on the first getInstance call and then shared, so the activity and reflected handles
	 * saved by init are the ones pay and onDestroy use.
	 */
	private static GC gc;
	/**
	 * Proxy for the library's pay listener interface, built in init and passed to every
	 * intentPayActivity call; it stays null if init failed before reaching it.
	 */
	Object paySDKHandler;
	/**
	 * Object returned by PlayGCManager.instance(), used as the receiver for initSDK,
	 * intentPayActivity and closeSDK.
	 */
	private Object instanceGC;

	public static GC getInstance(){
		if(gc == null){
			gc = new GC();
		}
		return gc;
	}
	public Object getInstanceGC(){
		return instanceGC;
	}
	
	private GC(){
	}
	
	@Override
	public void init(Activity context,SGCallback sgCallback) {
		this.activity = context;

		try {
			Logger.i("TelroDorSDK", "GC -> init");

			//初始化
			instanceGC = PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.future.playgame.coin.manager.PlayGCManager", "instance", null, null);
			//初始化sdk监听器
			InvocationHandler initSDKListener = new GCInitSDKListener();
			// The listener interfaces are loaded by name and implemented with dynamic proxies, so
			// calls on the proxy reach GCInitSDKListener.invoke without compiling against the
			// library.
			Class<?> initSDKListenerClass = Class.forName("com.future.playgame.coin.listenter.PlayGCInitSDKListener");
			Object initSDKHandler = Proxy.newProxyInstance(context.getClassLoader(), new Class[]{initSDKListenerClass}, initSDKListener);
			// Any exception in these reflective steps is caught below and only logged, so a failed
			// init can leave instanceGC or paySDKHandler null for later calls.
			PluginUtils.invokeMethod(activity.getClassLoader(), "com.future.playgame.coin.manager.PlayGCManager", "initSDK", instanceGC, new Class<?>[]{Context.class, initSDKListenerClass}, new Object[]{context, initSDKHandler});
			
			//支付监听器
			InvocationHandler paySDKListener = new GCPayListener(sgCallback);
			Class<?> paySDKListenerClass = Class.forName("com.future.playgame.coin.listenter.PlayGCPayListener");
			// Only stored here; the pay listener is first handed to the library when pay runs.
			paySDKHandler = Proxy.newProxyInstance(context.getClassLoader(), new Class[]{paySDKListenerClass}, paySDKListener);
			Logger.d("TelroDorSDK", "GC.init() -> finish.");
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "GC.init() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void pay(String payCode) {
		try {

			// Settings use the pay code as key prefix: for pay code "p1" the keys are
			// p1_productId, p1_productPrice, p1_productName, p1_productDesc and p1_productExtra,
			// the last defaulting to "1".
			Properties pro = Service.getProperties(activity, "GC");
			// payType goes in as the first entry of the argument array; the text settings below
			// are turned back into bytes one per char and decoded as UTF-8, so UTF-8 text that was
			// read as single-byte characters comes out correctly.
			int payType = 401;
			//请填写申请的互推应用ID，登录互推平台“http://game.4399.com/gc/” 查看“我的应用”->【应用ID】
			String appId = pro.getProperty("appId","");
			//请填写申请的互推应用Key，登录互推平台“http://game.4399.com/gc/” 查看“我的应用”->【应用Key】
			String appKey =pro.getProperty("appKey",""); //关键接口
			//请填写申请的互推应用名称，登录互推平台“http://game.4399.com/gc/” 查看“我的应用”->【应用名称】
			String appName =new String(pro.getProperty("appName","").getBytes("ISO-8859-1"),"UTF-8"); //关键接口
			//请填写计费点名称,建议尽量精简
			String goodsName =new String(pro.getProperty(payCode+"_productName","").getBytes("ISO-8859-1"),"UTF-8"); //关键接口
			//请填写计费点个数,建议默认传1
			String goodsNum = pro.getProperty(payCode+"_productExtra","1");//关键接口
			//请填写计费点价格,例如0.1代表0.1元还是建议默认传“1”,支持2位小数位
			String goodsPrice = pro.getProperty(payCode+"_productPrice","");;//关键接口
			//请填写接入计费点时返回的提示说明字段，我方会提示给游戏玩家
			String payDesc =new String(pro.getProperty(payCode+"_productDesc","").getBytes("ISO-8859-1"),"UTF-8");//关键接口
			
			//请填写计费点ID,建议全局唯一
			String goodsId = pro.getProperty(payCode+"_productId","");
			
			// A pay code with neither a product ID nor a price counts as not configured here and
			// is handed back to SingleInner; a code with only one of the two set still goes to the
			// library.
			if("".equals(goodsId)&&"".equals(goodsPrice))
			{
				SingleInner.getInstance().noGetPaycodeIteratePay(payCode);
			}
			else 
			{
				// Stored so GCPayListener can record the charge as "u_" plus this ID.
				SingleInner.getInstance().setRealCode(goodsId);
				
				// intentPayActivity is found by scanning declared methods by name, so the first
				// method with that name is used whatever its parameters.
				Class<?> obj_class = activity.getClassLoader().loadClass("com.future.playgame.coin.manager.PlayGCManager");
				Method[] methods = obj_class.getDeclaredMethods();
				Method methodGC = null;
				for (Method method : methods) {
					method.getName();
					
					if(("intentPayActivity").equals(method.getName()))
					{
						methodGC = method;
						break;
					}
				}
				// setAccessible lets the call go through even if the method is not public. The ten
				// payment values are passed as one Object array in this fixed order: pay type,
				// order ID, app ID, app name, app key, goods name, count, price, goods ID,
				// description.
				methodGC.setAccessible(true);
				//支付参数以数组形式作为第二个参数传入
				methodGC.invoke(instanceGC, paySDKHandler, new Object[]{payType,SingleInner.getInstance().getOrderId()
												   ,appId ,appName ,appKey ,goodsName ,goodsNum
												   ,goodsPrice ,goodsId ,payDesc });
				
				Logger.d("TelroDorSDK", "GC.pay() -> finish.");
			}
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "GC.pay() -> Error.");
			TelrodorUtils.printExceptionLog(e);
			// Any failure while building or sending the request is reported at once as a failed
			// payment through CallbackHandler, with the order ID taken from SingleInner.
			CallbackHandler.getInstance().sgCallback(Constants.RESULT_FAILURE, payCode, SingleInner.getInstance().getOrderId(), "支付调用失败.");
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
		// Uses the activity and instanceGC saved by init, so init must have run first.
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.future.playgame.coin.manager.PlayGCManager", "closeSDK", instanceGC, null, null);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode,Intent data) {}
	@Override
	public void onNewIntent(Intent intent) {}
	
	@Override
	public void appAttachBase(Application application) {}
	@Override
	public void appInit(Application application) {}
}
