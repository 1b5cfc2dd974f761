/*
 * Stand-in for Anzhi's user centre and pay SDK (com.anzhi), which is not to be had.
 */
package com.anzhi.usercenter.sdk.inter;

public interface AzOutGameInter {
	int KEY_OUT_GAME = 0;
	int KEY_CANCEL = 1;

	void azOutGameInter(int result);
}
