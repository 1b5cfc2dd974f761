/*
 * Turns each message from the TYKJ flow into a charge report and a game callback. It starts from
 * failure defaults, fills message, state, order number and trade id from a PayResponse object by
 * reflection when the message carries one, then adjusts the result by message code. Every message,
 * whatever its code, ends in one PluginController.charge call followed by one sgCallback call.
 */
package com.telrodor.sdk.store.tykj;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

public class TYKJHandler extends Handler {
	private SGCallback sgCallback;
	
	
	private Activity activity;
	public final int CUSTOM_CANCEL = 1024;
	public final int CUSTOM_FAILURE = 1026;
	
	public TYKJHandler(Activity activity, SGCallback sgCallback){
		this.activity=activity;
		this.sgCallback = sgCallback;
	}
	
	@Override
	public void handleMessage(android.os.Message msg){
		
		// Result codes sent to the game: 2 is the failure default, 1 is success and 3 is cancel.
		int sgPayResult = 2;
		String resultMsg = null;
		Integer pluginxResultState = null;
		String orderId = SingleInner.getInstance().getOrderId();
		String transaction_id = null;
		if(null != msg.obj){
			String payResponseClazz = "com.ffcs.inapppaylib.bean.response.PayResponse";
			resultMsg = (String)PluginUtils.invokeMethod(activity.getClassLoader(), payResponseClazz, "getRes_message", msg.obj, null, null);
			pluginxResultState =(Integer) PluginUtils.invokeMethod(activity.getClassLoader(), payResponseClazz, "getRes_code", msg.obj, null, null);
			orderId =(String) PluginUtils.invokeMethod(activity.getClassLoader(), payResponseClazz, "getOrder_no", msg.obj, null, null);
			// An empty order number in the response falls back to the order id SingleInner holds.
			if(TextUtils.isEmpty(orderId)){
				orderId = SingleInner.getInstance().getOrderId();
			}
			transaction_id =(String) PluginUtils.invokeMethod(activity.getClassLoader(), payResponseClazz, "getTrade_id", msg.obj, null, null);
			
		}
		switch(msg.what){
		// Only code 292 counts as success, and it overwrites the response's own code with the
		// success constant; any code not listed keeps the failure defaults.
		case 292:
			sgPayResult = 1;
			pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
			break;
		case CUSTOM_CANCEL:
			sgPayResult = 3;
			break;
		case CUSTOM_FAILURE:
			// The custom failure message has no response object, so the text is set here.
			resultMsg = "请输入手机号";
			break;
		}
		// The real code is reported with a "T_" prefix, so product id "P1" becomes "T_P1".
		PluginController.charge(orderId, "T_"+SingleInner.getInstance().getRealCode(), transaction_id, pluginxResultState, SingleInner.getInstance().getExtendParam());
		sgCallback.sgCallback(sgPayResult, SingleInner.getInstance().getPayCode(), orderId, resultMsg);
	}
};
