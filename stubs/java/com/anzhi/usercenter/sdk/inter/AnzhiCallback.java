/*
 * Stand-in for Anzhi's user centre and pay SDK (com.anzhi), which is not to be had.
 */
package com.anzhi.usercenter.sdk.inter;

import com.anzhi.usercenter.sdk.item.CPInfo;

public interface AnzhiCallback {
	void onCallback(CPInfo cpInfo, String result);
}
