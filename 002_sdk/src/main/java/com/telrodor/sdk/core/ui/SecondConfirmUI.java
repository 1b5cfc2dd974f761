package com.telrodor.sdk.core.ui;

import android.content.DialogInterface;

/**
 * What the pay confirmation dialog (Service.dialog) shows and does.
 */
public class SecondConfirmUI {
	private DialogInterface.OnClickListener confirmListener;
	private DialogInterface.OnClickListener cancelListener;
	private String payment;
	private String quantifier;

	/**
	 * Stored as given, with no null checks, and never changed after construction since there are
	 * no setters.
	 */
	public SecondConfirmUI(DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener,
			String payment, String quantifier) {
		this.confirmListener = confirmListener;
		this.cancelListener = cancelListener;
		this.payment = payment;
		this.quantifier = quantifier;
	}

	public DialogInterface.OnClickListener getConfirmListener() {
		return confirmListener;
	}

	public DialogInterface.OnClickListener getCancelListener() {
		return cancelListener;
	}

	public String getPayment() {
		return payment;
	}

	public String getQuantifier() {
		return quantifier;
	}
}
