/*
 * Stand-in for the SGSP pay SDK (cn.ranfow.sgsplib), which is not to be had.
 */
package cn.ranfow.sgsplib.core;

public interface PayCallback {
	void payCallback(int resultCode, String resultMsg, String orderId, String extendParam);
}
