/*
 * Holds the outcome of a login as plain values: user IDs, names, token, extension text, suid and a
 * success flag. Only the two argument-taking constructors mark the bean successful. The
 * no-argument constructor plus setters builds a bean that reports failure until setSuc(true) is
 * called. None of the constructors assign statusIDC and isBindCard.
 */
package com.elvovia.rh.sdk.b;

public class ElvoViaLoginBean {
	/**
	 * Starts false, so a bean from the no-argument constructor reads as a failed login.
	 */
	private boolean suc=false;
	private String suid;
	private int userID;
	private String username;
	private String token;
	private String extension;
	private String fuseUserID;
	private String fuseUsername;
	/**
	 * Left at 0 unless setStatusIDC is called.
	 */
	private int statusIDC;
	private int isBindCard;
	/**
	 * Null unless the eight-argument constructor or setOthers supplies a value.
	 */
	private Object others;
	public ElvoViaLoginBean() {
	}
	/**
	 * Parameters come in a different order from the fields: fuseUserID is second, username third,
	 * suid last. Swapping two String arguments compiles silently.
	 */
	public ElvoViaLoginBean(int userID, String fuseUserID, String username,
			String fuseUsername, String token, String extension, String suid) {
		this.userID = userID;
		this.fuseUserID = fuseUserID;
		this.username = username;
		this.fuseUsername = fuseUsername;
		this.token = token;
		this.extension = extension;
		this.suc = true;
		this.suid = suid;
	}
	/**
	 * Same as the seven-argument constructor, and also stores the extra object in others.
	 */
	public ElvoViaLoginBean(int userID, String fuseUserID, String username,
			String fuseUsername, String token, String extension, String suid,Object o) {
		this.userID = userID;
		this.fuseUserID = fuseUserID;
		this.username = username;
		this.fuseUsername = fuseUsername;
		this.token = token;
		this.extension = extension;
		this.suc = true;
		this.suid = suid;
		this.others = o;
	}
	public String getExtension() {
		return extension;
	}
	public String getFuseUserID() {
		return fuseUserID;
	}
	public String getFuseUsername() {
		return fuseUsername;
	}
	public int getIsBindCard() {
		return isBindCard;
	}
	public Object getOthers() {
		return others;
	}
	public int getStatusIDC() {
		return statusIDC;
	}
	public String getSuid() {
		return suid;
	}
	public String getToken() {
		return token;
	}
	public int getUserID() {
		return userID;
	}
	
	public String getUsername() {
		return username;
	}
	
	public boolean isSuc() {
		return suc;
	}
	public void setExtension(String extension) {
		this.extension = extension;
	}
	public void setFuseUserID(String fuseUserID) {
		this.fuseUserID = fuseUserID;
	}
	public void setFuseUsername(String fuseUsername) {
		this.fuseUsername = fuseUsername;
	}
	public void setIsBindCard(int isBindCard) {
		this.isBindCard = isBindCard;
	}
	public void setOthers(Object others) {
		this.others = others;
	}
	public void setStatusIDC(int statusIDC) {
		this.statusIDC = statusIDC;
	}
	public void setSuc(boolean suc) {
		this.suc = suc;
	}
	public void setSuid(String suid) {
		this.suid = suid;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setUserID(int userID) {
		this.userID = userID;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	


}
