/*
 * Bridges a store payment to a PayHelper class that is reached only by reflection through the
 * activity's class loader. init must run first: it keeps the activity, reads appid and appsecret
 * from the "TYKJ" properties, gets and initializes the PayHelper instance, and creates the
 * TYKJHandler that turns results into callbacks. pay maps the paycode to a product id, records it
 * as the real code and posts to payHandler, which shows a phone-number dialog. Confirming posts a
 * second message that stores the phone and calls PayHelper.pay, while cancel or an empty phone go
 * straight to TYKJHandler.
 */
package com.telrodor.sdk.store.tykj;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

import java.util.Properties;

public class TYKJ implements Single {

	/**
	 * Single instance, created on the first getInstance call and returned by every later one.
	 */
	private static TYKJ tykj;
	private Activity activity;

	/**
	 * Held as a plain Object because its class is only reached by reflection; it stays null until
	 * init runs, and pay and onDestroy call methods on it.
	 */
	private Object payHelper;
	private TYKJHandler tykjHandler;
	private AlertDialog.Builder builder;
	private EditText editText;
	/**
	 * These values equal TYKJHandler's CUSTOM_CANCEL and CUSTOM_FAILURE, but they go to payHandler
	 * only, so the two sets of codes never meet.
	 */
	private final int HANDLER_DIALOG_SHOW = 1024;
	private final int HANDLER_PAY = 1026;
	/**
	 * Runs the dialog and the PayHelper call through a Handler so both happen on this handler's
	 * looper thread rather than the caller's.
	 */
	private Handler payHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// The dialog is built anew for each payment, since its phone field can be shown in one
			// dialog only.
			case HANDLER_DIALOG_SHOW:
				createDialog();
				builder.show();
				break;
			case HANDLER_PAY:
				// obj is the trimmed, non-empty phone that the dialog's confirm button put into
				// the message.
				String phone = (String) msg.obj;
				SingleInner.getInstance().setExtendParam(phone);
				// The product id stored by pay is sent as the code, and tykjHandler is passed as
				// the Handler argument; TYKJHandler reads PayResponse objects from the messages it
				// gets.
				PluginUtils.invokeMethod(activity.getClassLoader(), "com.ffcs.inapppaylib.PayHelper", "pay",
						payHelper, new Class<?>[] { Activity.class, String.class, String.class, Handler.class,
								String.class },
						new Object[] { activity, SingleInner.getInstance().getRealCode(), phone, tykjHandler,
								"hkajsd" });
				break;
			}
			;
		};
	};

	public static TYKJ getInstance() {
		if (tykj == null) {
			tykj = new TYKJ();
		}
		return tykj;
	}

	private TYKJ() {

	}

	@Override
	public void appInit(Application context) {
		
	}

	@Override
	public void init(Activity activity, SGCallback sgCallback) {
		this.activity = activity;
		// A key missing from the properties gives null, and that null is passed on to
		// PayHelper.init unchanged.
		Properties tykjProper = Service.getProperties(activity, "TYKJ");
		String appid = tykjProper.getProperty("appid");
		String appsecret = tykjProper.getProperty("appsecret");
		payHelper = PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.ffcs.inapppaylib.PayHelper",
				"getInstance", new Class<?>[] { Context.class }, new Object[] { this.activity });
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.ffcs.inapppaylib.PayHelper", "init", payHelper,
				new Class<?>[] { String.class, String.class }, new Object[] { appid, appsecret });
		// pay and both dialog buttons use this handler, so they depend on init having run.
		tykjHandler = new TYKJHandler(activity, sgCallback);
	}

	private void createDialog() {
		editText = new EditText(activity);
		builder = new AlertDialog.Builder(activity);
		builder.setTitle("请输入当前手机号码：");
		builder.setView(editText);
		builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A blank entry trims to "", which takes the failure branch rather than starting a
				// payment.
				String phone = editText.getText().toString().trim();
				if (TextUtils.isEmpty(phone)) {
					tykjHandler.obtainMessage(tykjHandler.CUSTOM_FAILURE).sendToTarget();
				} else {
					payHandler.obtainMessage(HANDLER_PAY, phone).sendToTarget();
				}
			}
		});
		builder.setNegativeButton("取  消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				tykjHandler.obtainMessage(tykjHandler.CUSTOM_CANCEL).sendToTarget();
			}
		});
		builder.create();
	}

	@Override
	public void pay(String paycode) {
		Properties tykjProper = Service.getProperties(activity, "TYKJ");
		// The "" default sends a missing key to the unmapped branch; for example, paycode "001"
		// reads the key "001_productId".
		String productId = tykjProper.getProperty(paycode + "_productId", "");
		if ("".equals(productId)) {
			// No product id here, so the paycode is handed back to SingleInner to try with another
			// store.
			SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
		} else {
			SingleInner.getInstance().setRealCode(productId);
			// The dialog is shown later on payHandler; this method returns before the user
			// answers.
			payHandler.obtainMessage(HANDLER_DIALOG_SHOW).sendToTarget();
		}
	}

	@Override
	public void onDestroy() {
		// quitPay is called with no arguments on the instance that init created.
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.ffcs.inapppaylib.PayHelper", "quitPay", payHelper,
				null, null);
	}

	@Override
	public void appAttachBase(Application context) {

	}

	@Override
	public boolean showExit(SGExitCallback sgExitCallback) {
		// Returning false tells the caller this store shows no exit dialog of its own.
		return false;
	}

	@Override
	public boolean showMoreGame() {
		return false;
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onRestart() {
		
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent data) {

	}

	@Override
	public void onNewIntent(Intent intent) {

	}

}
