/*
 * Carries update-check data: whether an update exists, whether it is forced, the download url, sdk
 * and game versions, file size and update log. The no-arg constructor is for filling fields one by
 * one through setters; the full constructor sets them all at once.
 */
package com.velvaro.sys.sdk.bean;

import java.text.MessageFormat;

public class SCVersionBeanSC extends SCBaseBean{

    private int isUpdate;
    private String downloadUrl;
    private String sdkVersion;
    private String gameVersion;
    private int isForce;
    private int fileSize;
    private String updateLog;

    public SCVersionBeanSC() {
	}

	/**
	 * Argument order puts fileSize before isForce, unlike the field order and toString; swapping
	 * the two int arguments compiles without error.
	 */
	public SCVersionBeanSC(int isUpdate, String downloadUrl, String sdkVersion, String gameVersion, int fileSize,
						   int isForce, String updateLog) {
		this.isUpdate = isUpdate;
		this.downloadUrl = downloadUrl;
		this.sdkVersion = sdkVersion;
		this.gameVersion = gameVersion;
		this.fileSize = fileSize;
		this.isForce = isForce;
		this.updateLog = updateLog;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public int getFileSize() {
		return fileSize;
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

	public String getUpdateLog() {
		return updateLog;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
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

	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}

	/**
	 * MessageFormat formats the int fields with locale number grouping, so fileSize 1234567 prints
	 * as 1,234,567 in an English locale.
	 */
	@Override
	public String toString() {
		return MessageFormat.format("isUpdate={0}&downloadUrl={1}&sdkVersion={2}&gameVersion={3}&isForce={4}&fileSize={5}&updateLog={6}",
				isUpdate, downloadUrl, sdkVersion, gameVersion, isForce,
				fileSize, updateLog);
	}
}
