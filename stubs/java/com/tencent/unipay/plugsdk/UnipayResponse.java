/*
 * Stand-in for Tencent's Midas pay (com.tencent.unipay), which is not to be had.
 */
package com.tencent.unipay.plugsdk;

public class UnipayResponse {
	public int resultCode, payChannel, payState, provideState;
	public String extendInfo, resultMsg;
}
