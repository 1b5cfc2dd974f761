/*
 * Stand-in for China Mobile's game billing SDK (cn.cmgame.billing.api), which is not to be had:
 * a billing answers 2 (not paid) unless the test switch stubs.Billing.paid is set, then 1; the
 * exit dialog is answered as a user who confirms; more games shows a dialog.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import stubs.Billing;

public class GameInterface {

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object message);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
	}

	public static void doBilling(Context context, boolean useSms, boolean repeated, final String billingIndex, String cpParam,
			final IPayCallback callback) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				if (Billing.paid) {
					callback.onResult(1, billingIndex, "购买道具：[" + billingIndex + "] 成功！");
				} else {
					callback.onResult(2, billingIndex, "购买道具：[" + billingIndex + "] 失败！");
				}
			}
		});
	}

	public static void exit(Context context, final GameExitCallback callback) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				callback.onConfirmExit();
			}
		});
	}

	public static void viewMoreGames(Context context) {
		new AlertDialog.Builder(context).setTitle("更多游戏").setMessage("更多精彩游戏").setPositiveButton("确定", null).show();
	}

	public static void exitApp() {
	}
}
