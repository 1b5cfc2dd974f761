/*
 * Stand-in for Meitu's pay SDK (com.meitu.pay), which is not to be had.
 */
package com.meitu.pay;

public interface IPayProcessListener {
	void finishPayProcess(int status);
}
