/*
 * Stand-in for the QuickSDK library (com.quicksdk), which is not to be had.
 */
package com.quicksdk.entity;

public class GameRoleInfo {
	String serverID, serverName, gameRoleName, gameRoleID, gameUserLevel;

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setGameRoleName(String gameRoleName) {
		this.gameRoleName = gameRoleName;
	}

	public void setGameRoleID(String gameRoleID) {
		this.gameRoleID = gameRoleID;
	}

	public void setGameUserLevel(String gameUserLevel) {
		this.gameUserLevel = gameUserLevel;
	}

	public String getGameRoleID() {
		return gameRoleID;
	}
}
