/*
 * Stand-in for Tencent GDT ads (com.qq.e.ads), which are not to be had.
 */
package com.qq.e.ads.banner;

public enum ADSize {
	BANNER
}
