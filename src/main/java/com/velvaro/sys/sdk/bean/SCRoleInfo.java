/*
 * Fixed snapshot of a game role: the constructor sets all four fields and there are only getters.
 */
package com.velvaro.sys.sdk.bean;

import android.text.TextUtils;

/**
 * Role data the game reports through uploadPlayInfo.
 */
public class SCRoleInfo {
    private String roleName;
    private int roleLevel;
    private String roleServer;
    private int roleMoney;

    public SCRoleInfo(String roleName, int roleLevel, String roleServer, int roleMoney) {
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.roleServer = roleServer;
        this.roleMoney = roleMoney;
    }

    /**
     * True when the role name or the server is missing.
     */
    public boolean isEmpty() {
        // Level and money are not checked, so a role with level 0 and money 0 still counts as
        // present. A null name or server counts as missing, just like "".
        return TextUtils.isEmpty(roleName) || TextUtils.isEmpty(roleServer);
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleServer() {
        return roleServer;
    }

    public int getRoleMoney() {
        return roleMoney;
    }
}
