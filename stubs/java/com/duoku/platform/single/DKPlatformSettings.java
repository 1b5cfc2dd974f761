/*
 * Stand-in for Baidu Duoku's single-game SDK (com.duoku.platform.single), which is not to be had.
 */
package com.duoku.platform.single;

public class DKPlatformSettings {
	public enum SdkMode {
		SDK_BASIC, SDK_PAY
	}
}
