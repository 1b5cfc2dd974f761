/*
 * Runs the vivo order-initialisation request off the UI thread and, on success, starts the vivo
 * payment with the returned order number and signature. doInBackground posts the signed parameters
 * built in Vivo.pay through NetworkRequestAgent, and onPostExecute checks the reply. Every failure
 * path ends in one failure callback, while the success path returns early and leaves the outcome
 * to the proxy listener registered in Vivo.init.
 */
package com.telrodor.sdk.store.vivo;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.utils.vivo.UtilTool;
import com.telrodor.sdk.utils.vivo.network.NetworkRequestAgent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Takes the request pairs as input and yields the raw reply string; the progress type is not used.
 */
public class VivoInitialPayTask extends AsyncTask<NameValuePair, Integer, String> {
	
	private Context context;
	private SGCallback sgCallback;
	
	private Object mVivoUnionManager;
	
	private String signKey;
	private String price;
	private String name;
	private String desc;
	private boolean useWeixinPay;

	public VivoInitialPayTask(Context context, SGCallback sgCallback, Object mVivoUnionManager, String signKey, String price, String name, String desc, boolean useWeixinPay) {
		this.context = context;
		this.sgCallback = sgCallback;
		this.mVivoUnionManager = mVivoUnionManager; 
		this.signKey = signKey;
		this.price = price;
		this.name = name;
		this.desc = desc;
		this.useWeixinPay = useWeixinPay;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(NameValuePair... parameter) {

		NetworkRequestAgent networkRequestAgent = new NetworkRequestAgent();
		return networkRequestAgent.initialPayment(parameter);
	}

	@Override
	protected void onPostExecute(String result) {
		String msg;
		try {
			// A null or empty reply, a failed signature check, a respCode other than 200, or any
			// exception all fall through to the failure callback, each with its own message.
			if (UtilTool.checkStringIsNull(result)) {
				msg = "初始化支付失败";
			} else {
				// The reply is checked against the same signKey that signed the request before any
				// of its fields is read.
				boolean isSignOk = UtilTool.checkSignature(result, signKey);
				if (isSignOk) {
					JSONObject jsonVo = new JSONObject(result);
					String respCode = jsonVo.getString("respCode");
					if ("200".equals(respCode)) {
						String transNo = jsonVo.getString("vivoOrder");
						String signature = jsonVo.getString("vivoSignature");

						// Locale.US fixes the decimal separator as a point, so a price such as
						// 6.00 parses to 6.0 whatever the device locale.
						DecimalFormat format_d = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

						Bundle payInfo = new Bundle();
						String packageName = context.getPackageName();
						payInfo.putString("transNo", transNo);
						payInfo.putString("signature", signature);
						payInfo.putString("package", packageName);
						payInfo.putBoolean("useWeixinPay", useWeixinPay);
						payInfo.putString("useMode", "00");
						payInfo.putString("productDes", desc);
						payInfo.putString("productName", name);
						payInfo.putDouble("price", format_d.parse(price).doubleValue());
						payInfo.putString("userId", "test");
						
						// Start the payment through VivoUnionManager.singlePayment
						PluginUtils.invokeMethod(context.getClassLoader(), "com.vivo.sdkplugin.aidl.VivoUnionManager", "singlePayment", mVivoUnionManager, new Class[]{Context.class, Bundle.class}, new Object[]{context, payInfo});
						// Returning here skips the failure callback; the payment result arrives
						// later through the listener.
						return;
					} else {
						msg = "初始化支付失败";
					}
				} else {
					msg = "交易信息被篡改";
				}
			}
		} catch (Exception e) {
			msg = "网络异常，请稍后重试";
			TelrodorUtils.printExceptionLog(e);
		}
		sgCallback.sgCallback(Constants.RESULT_FAILURE, SingleInner.getInstance().getPayCode(), SingleInner.getInstance().getOrderId(), msg);
	}
}
