/*
 * Stand-in for Meizu's offline game SDK (com.meizu.gamesdk), which is not to be had.
 */
package com.meizu.gamesdk.model.callback;

import android.os.Bundle;

public interface MzPayListener {
	void onPayResult(int code, Bundle info, String msg);
}
