/*
 * Stand-in for Google Play in-app billing and the IAB helper classes that store/google uses
 * (package com.telrodor.sdk.store.google), which are not to be had here.
 */
package com.telrodor.sdk.store.google;

public class IabResult {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int IABHELPER_USER_CANCELLED = -1005;

	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return "IabResult: " + message + " (response: " + response + ")";
	}
}
