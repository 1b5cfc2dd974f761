/*
 * Stand-in for OPPO's game centre SDK (com.nearme.game.sdk), which is not to be had.
 */
package com.nearme.game.sdk.common.model.biz;

public class GameCenterSettings {
	public GameCenterSettings(boolean isSingleGame, String appKey, String appSecret, boolean isDebug, boolean isOrientationPort) {
	}
}
