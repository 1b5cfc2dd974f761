package com.telrodor.sdk.store.tykj;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SDKInner;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class TYKJTest extends GameTestBase {

	/** Pays, types the phone number into TYKJ's dialog and confirms. */
	private String payWithPhone(String phone) {
		SDKInner.getInstance().pay("001");
		idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(phone);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return payResults.get(payResults.size() - 1);
	}

	@Test
	public void payWithAPhoneNumberReachesTheGameUnpaidThenPaid() throws Exception {
		startGame();
		serverChooses(Constants.SDK_TYKJ);
		// The same number is used for both pays, so only stubs.Billing.paid turns the result from
		// 2 into 1.
		assertTrue(payWithPhone("18900000000").matches("2 001 \\S{32} 用户未确认支付"));
		stubs.Billing.paid = true;
		assertTrue(payWithPhone("18900000000").matches("1 001 \\S{32} .*"));
	}
}
