/*
 * Stand-in for Tencent's MSDK sign-in (com.tencent.msdk), which is not to be had.
 */
package com.tencent.msdk.consts;

public enum EPlatform {
	ePlatform_None(0), ePlatform_QQ(2);

	private final int value;

	EPlatform(int value) {
		this.value = value;
	}

	public int val() {
		return value;
	}

	public static EPlatform getEnum(int value) {
		for (EPlatform platform : values()) {
			if (platform.value == value) {
				return platform;
			}
		}
		return ePlatform_None;
	}
}
