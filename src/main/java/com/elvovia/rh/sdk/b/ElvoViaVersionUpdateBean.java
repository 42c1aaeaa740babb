/*
 * Holds the result of a version check: whether an update exists, whether it is forced, the
 * download URL, the update notes and SDK and game versions, plus a state code. The seven-argument
 * constructor fills every field except descript. getDescript ignores that field and returns a
 * fixed message.
 */
package com.elvovia.rh.sdk.b;

public class ElvoViaVersionUpdateBean {
	private int state;
	private int isUpdate;
	private String downloadUrl;
	private int isForce;
	private String updateLog;
	private String sdkVersion;
	private String gameVersion;
	private String descript;

	/**
	 * Sets state to 0, the same value an int field gets by default.
	 */
	public ElvoViaVersionUpdateBean() {
		this.state = 0;
	}

	/**
	 * Each argument maps straight to its field, with no check on the int flags or URL.
	 */
	public ElvoViaVersionUpdateBean(int state, int isUpdate, String downloadUrl, int isForce, String updateLog,
			String sdkVersion, String gameVersion) {
		this.isUpdate = isUpdate;
		this.downloadUrl = downloadUrl;
		this.isForce = isForce;
		this.updateLog = updateLog;
		this.sdkVersion = sdkVersion;
		this.gameVersion = gameVersion;
		this.state = state;
	}

	/**
	 * Returns the same fixed Chinese text whatever setDescript stored.
	 */
	public String getDescript() {
		return "请返回给我方技术实现二次处理";
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getGameVersion() {
		return gameVersion;
	}

	public int getIsForce() {
		return isForce;
	}

	public int getIsUpdate() {
		return isUpdate;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public int getState() {
		return state;
	}

	public String getUpdateLog() {
		return updateLog;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}

	public void setIsForce(int isForce) {
		this.isForce = isForce;
	}

	public void setIsUpdate(int isUpdate) {
		this.isUpdate = isUpdate;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}

}
