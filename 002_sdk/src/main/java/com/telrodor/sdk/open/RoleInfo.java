package com.telrodor.sdk.open;

/**
 * The game's role, handed on to the online plugin.
 */
public class RoleInfo {
	/**
	 * Fields not set stay null and are passed on as null.
	 */
	private String serverID, serverName, roleID, roleName, roleLevel;

	public String getServerID() {
		return serverID;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	/**
	 * A string, passed on unchanged to QuickSDK's setGameUserLevel.
	 */
	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}
}
