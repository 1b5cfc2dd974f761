/*
 * Stand-in for China Unicom Wo Music's balance payment SDK (com.asiainfo, com.ailk), which is not to be had.
 */
package com.asiainfo.android.wo.bp.constant;

public enum ChargeType {
	BY_TIMES, BY_MONTH, UNSUB
}
