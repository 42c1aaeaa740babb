package com.elvovia.rh.sdk.b;

/**
 * An account of the fallback login views, as the center server returns it.
 */
public class ElvoViaSUserBean {
	private String userName = "";
	private String token = "";
	private String uid = "";
	private int userID;
	private String nickname = "";
	private String email = "";
	private String activeTime = "";
	private String createdTime = "";
	private String mobile = "";
	private String password = "";

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setActiveTime(String activeTime) {
		this.activeTime = activeTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
