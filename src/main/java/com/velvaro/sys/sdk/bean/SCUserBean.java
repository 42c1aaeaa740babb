/*
 * Mutable account holder that the login task fills field by field from a reply. Reads before any
 * set give "" for text and 0 for numbers. Setters accept null, which then replaces the "" default.
 */
package com.velvaro.sys.sdk.bean;

/**
 * One account as the login replies give it. Text fields start empty, never null.
 */
public class SCUserBean {
    private String userName = "";
    private String token = "";
    /**
     * Kept apart from userID and not synced here; the login task sets it to "" + userID, so a
     * userID of 42 gives uid "42".
     */
    private String uid = "";
    private int userID;
    private String nickname = "";
    private String email = "";
    private String activeTime = "";
    private String createdTime = "";
    private String mobile = "";
    /**
     * Holds whatever the reply gave; setPassword("") is how the login task blanks it.
     */
    private String password = "";
    /**
     * 0 by default; the login task treats 0 as an unbound card when deciding whether to show
     * certification.
     */
    private int isBindCard;
    /**
     * Stays 0 until setType is called.
     */
    private int type;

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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getUserID() {
        return userID;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getIsBindCard() {
        return isBindCard;
    }

    public void setIsBindCard(int isBindCard) {
        this.isBindCard = isBindCard;
    }

    /**
     * 1 token, 2 register/quick, 3 one-tap, 0 other.
     */
    public void setType(int type) {
        this.type = type;
    }
}
