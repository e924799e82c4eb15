/*
 * Four nullable strings of role data that the game fills in and hands to
 * EagleUser.submitExtraData, which keeps only the latest instance. Level and vip are strings, so
 * no numeric check happens.
 */
package com.dalrerio.mixsdk.sdk;

/**
 * 游戏提交的角色数据
 */
public class UserExtraData {

    private String serverName;
    private String roleName;
    private String roleLevel;
    private String vip;

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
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

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
