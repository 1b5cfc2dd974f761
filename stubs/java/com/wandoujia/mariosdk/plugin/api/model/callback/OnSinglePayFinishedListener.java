/*
 * Stand-in for Wandoujia's Mario game SDK (com.wandoujia.mariosdk), which is not to be had.
 */
package com.wandoujia.mariosdk.plugin.api.model.callback;

import com.wandoujia.mariosdk.plugin.api.model.model.PayResult;

public interface OnSinglePayFinishedListener {
	void onPayFinished(PayResult result);
}
