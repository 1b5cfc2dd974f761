/*
 * Stand-in for China Telecom's Egame pay SDK (cn.egame.terminal.paysdk), which is not to be had:
 * a pay answers payFailed unless the test switch stubs.Billing.paid is set, then paySuccess, with
 * the pay's own params; the exit dialog is answered as a user who confirms; more games shows a
 * dialog.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.Map;

import stubs.Billing;

public class EgamePay {

	public static void init(Activity activity) {
	}

	public static void pay(Activity activity, final Map<String, String> params, final EgamePayListener listener) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				if (Billing.paid && params.get("toolsAlias") != null) {
					listener.paySuccess(params);
				} else {
					listener.payFailed(params, -1);
				}
			}
		});
	}

	public static void moreGame(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("爱游戏").setMessage("更多游戏").setPositiveButton("确定", null).show();
	}

	public static void exit(Activity activity, final EgameExitListener listener) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				listener.exit();
			}
		});
	}
}
