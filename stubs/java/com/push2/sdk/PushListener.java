/*
 * Stand-in for the Push2 billing SDK (com.push2.sdk), which is not to be had.
 */
package com.push2.sdk;

import java.util.Map;

public class PushListener {

	public interface CallbackApplicationListener {
		void finish(String cpId, String cpKey);
	}

	public interface OnInitListener {
		void onSuccess(Map<String, String> result);

		void onFailure(Map<String, String> result);
	}

	public interface OnPropListener {
		void onSuccess(Map<String, String> result);

		void onFailure(Map<String, String> result);
	}

	public interface OnPayListener {
		void onSuccess(Map<String, String> result);

		void onFailure(Map<String, String> result);
	}
}
