/*
 * Describes one game event reported for a player: account, role, server, money and timing values.
 * dataType carries the event kind, with values 1 to 5 named by the TYPE_ constants. Every field is
 * set and read through plain accessors, and toString prints them all for logging.
 */
package com.elvovia.rh.sdk.b;

public class ElvoViaUserExtraBean {
    /**
     * Values meant for dataType. setDataType does not check that a value is one of these five, so
     * any int is accepted and stored.
     */
    public final static int TYPE_SELECT_SERVER = 1;
    public final static int TYPE_CREATE_ROLE = 2;
    public final static int TYPE_ENTER_GAME = 3;
    public final static int TYPE_LEVEL_UP = 4;
    public final static int TYPE_EXIT_GAME = 5;

    //帐号ID
    private String suid;
    //游戏用户名
    private String username;
    //1:选择服务器，2:创建角色，3:进入游戏，4:角色升级，5:退出游戏
    private int dataType;
    //服务器id
    private int serverID;
    //对应于玩家游戏币的剩余数额
    private int moneyNum;
    //角色创建时间
    private String  mroleCTime;
    //角色升级时间
    private String  roleLevelMTime;
    //角色Id
    private String roleID;
    //角色名
    private String roleName;
    //角色等级
    private String roleLevel;
    /**
     * Set only through setRoleGameName and printed by toString. Nothing else in the class reads
     * it.
     */
    private String roleGameName;
    //角色VIP等级
    private String roleVIP;
    //服务器名称
    private String serverName;
    //游戏名称
    private String gameName;
    //其他
    private  String extraDate;

    /**
     * Any object can be stored. toString prints it through string concatenation, so null appears
     * as "null" and other objects use their own toString.
     */
    private Object others;

    public int getDataType() {
        return dataType;
    }

    public String getGameName() {
        return gameName;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public String getMroleCTime() {
        return mroleCTime;
    }

    public Object getOthers() {
        return others;
    }

    public String getRoleGameName() {
        return roleGameName;
    }

    public String getRoleID() {
        return roleID;
    }

    /**
     * The role level is text, while serverID and moneyNum are ints. Callers pass numbers as
     * strings here.
     */
    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleLevelMTime() {
        return roleLevelMTime;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleVIP() {
        return roleVIP;
    }

    public int getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public String getSuid() {
        return suid;
    }

    public String getUsername() {
        return username;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    /**
     * Stored as given. No date or time format is checked, so the text must already be in whatever
     * form the receiver expects.
     */
    public void setMroleCTime(String mroleCTime) {
        this.mroleCTime = mroleCTime;
    }

    public void setOthers(Object others) {
        this.others = others;
    }

    public void setRoleGameName(String roleGameName) {
        this.roleGameName = roleGameName;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleVIP(String roleVIP) {
        this.roleVIP = roleVIP;
    }

    /**
     * A plain int, with no check that the server exists or that the ID is positive.
     */
    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numeric fields are not, so an unset
        // String shows as 'null' and an unset int as 0.
        return "ElvoViaUserExtraBean{" +
                "suid='" + suid + '\'' +
                ", username='" + username + '\'' +
                ", dataType=" + dataType +
                ", serverID=" + serverID +
                ", moneyNum=" + moneyNum +
                ", mroleCTime='" + mroleCTime + '\'' +
                ", roleLevelMTime='" + roleLevelMTime + '\'' +
                ", roleID='" + roleID + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", roleGameName='" + roleGameName + '\'' +
                ", roleVIP='" + roleVIP + '\'' +
                ", serverName='" + serverName + '\'' +
                ", gameName='" + gameName + '\'' +
                ", extraDate='" + extraDate + '\'' +
                ", others=" + others +
                '}';
    }
}
