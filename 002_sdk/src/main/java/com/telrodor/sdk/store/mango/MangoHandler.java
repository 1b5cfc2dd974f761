/*
 * Converts result messages from the payment library into SDK result codes, reports each one to
 * PluginController and then to the game's SGCallback. Order id, real code, pay code and extend
 * parameter are read from SingleInner when the message arrives, so they belong to the payment last
 * set up there.
 */
package com.telrodor.sdk.store.mango;

import android.os.Handler;
import android.os.Message;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

public class MangoHandler extends Handler {
	private SGCallback sgCallback;

	public MangoHandler(SGCallback sgCallback) {
		// The no-argument Handler constructor binds to the looper of the thread that creates it,
		// here the thread calling Mango.init.
		super();
		this.sgCallback = sgCallback;
	}

	/**
	 * Values of msg.what sent by the library.
	 */
	public final int SUBSCRIBE_EXCEPTION = -1;
	public final int SUBSCRIBE_SUCCEED = 0;
	public final int SUBSCRIBE_FAILED = 1;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.obj is passed on as error info and may be null.
		String errorInfo = (String) msg.obj;
		// An unknown what code leaves payResult at 0 and the plugin state null.
		int payResult = 0;
		// Only a success sets this; every other case reports a null state to charge.
		Integer pluginxResultState = null;
		switch (msg.what) {
		case SUBSCRIBE_SUCCEED:
			payResult = Constants.RESULT_SUCCESS;
			pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
			break;
		case SUBSCRIBE_FAILED:
			payResult = Constants.RESULT_FAILURE;
			break;
		case SUBSCRIBE_EXCEPTION:
			payResult = Constants.RESULT_CANCEL;
			break;
		default:
			break;
		}
		
		// The product label is "k_" plus the real code stored by Mango.pay, e.g. real code "A1"
		// gives "k_A1".
		PluginController.charge(SingleInner.getInstance().getOrderId(), "k_" + SingleInner.getInstance().getRealCode(), "", pluginxResultState, SingleInner.getInstance().getExtendParam());
		sgCallback.sgCallback(payResult, SingleInner.getInstance().getPayCode(), SingleInner.getInstance().getOrderId(), errorInfo);
		
	}
}
