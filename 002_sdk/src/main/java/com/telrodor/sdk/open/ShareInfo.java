package com.telrodor.sdk.open;

/**
 * What the game shares: title and description are required, the pictures are optional.
 */
public class ShareInfo {
	/**
	 * Nothing here checks the fields: unset ones stay null, and toString prints them as "null".
	 */
	private String title, desc, icon, picture, uibg;
	/**
	 * false unless setLandScape(true) is called.
	 */
	private boolean landScape;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getUibg() {
		return uibg;
	}

	public void setUibg(String uibg) {
		this.uibg = uibg;
	}

	public boolean isLandScape() {
		return landScape;
	}

	public void setLandScape(boolean landScape) {
		this.landScape = landScape;
	}

	@Override
	public String toString() {
		return "ShareInfo[title=" + title + ", desc=" + desc + ", icon=" + icon + ", picture=" + picture + ", uibg=" + uibg
				+ ", landScape=" + landScape + "]";
	}
}
