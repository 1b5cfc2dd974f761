package com.telrodor.sdk.store.sg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SDKInner;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SGTest extends GameTestBase {

	/**
	 * Pays paycode 001, expects the dialog to name SMS payment, presses the given button and
	 * returns the newest entry of payResults as the answer to this pay.
	 */
	private String payAndAnswerTheDialog(int button) {
		SDKInner.getInstance().pay("001");
		idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getMessage()).contains("支付方式：短信支付"));
		dialog.getButton(button).performClick();
		idle();
		return payResults.get(payResults.size() - 1);
	}

	@Test
	public void buyingInTheDialogPaysUnpaidThenPaid() throws Exception {
		startGame();
		serverChooses(Constants.SDK_SG);
		assertTrue(payAndAnswerTheDialog(DialogInterface.BUTTON_POSITIVE).matches("2 001 \\S{32} 未订购"));
		// Only this switch differs between the two pays, so it alone must turn code 2 into code 1
		// with an empty message after the order.
		stubs.Billing.paid = true;
		assertTrue(payAndAnswerTheDialog(DialogInterface.BUTTON_POSITIVE).matches("1 001 \\S{32} "));
	}

	@Test
	public void cancellingTheDialogReachesTheGameAsCancelled() throws Exception {
		startGame();
		serverChooses(Constants.SDK_SG);
		// A cancel is code 3, and its order field is the text null rather than a 32-character
		// order.
		assertEquals("3 001 null User Cancel!", payAndAnswerTheDialog(DialogInterface.BUTTON_NEGATIVE));
	}
}
