/*
 * Stand-in for Ehoo's pay SDK (com.ehoo), which is not to be had.
 */
package com.ehoo.app;

public interface OnInitListener {
	void onInitResult(String code);
}
