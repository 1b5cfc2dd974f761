/*
 * Stand-in for Ehoo's pay SDK (com.ehoo), which is not to be had.
 */
package com.ehoo.app;

public interface OnPayListener {
	boolean onPostPayResult(ResultBean result);
}
