/*
 * Plain bean for one user record whose snake_case getters give fastjson property names such as
 * user_id and identity_status. UserManager stores it as JSON text for the current user and both
 * histories. BindPhoneUtil and CheckUtil read its status ints.
 */
package com.branefen.sdk.common.bean;

/**
 * 用户信息。mobile_status 1 为已绑定手机；force_bind_status 0 不提示绑定、1 提示、2 强制；
 * identity_status 0 已实名、1 需实名、2 无需实名；status 0 为已有账号，其他为待新建的账号
 */
public class XUser {

    private String account;
    /**
     * Serialized along with every other field, so saved account history entries carry it.
     */
    private String password;
    /**
     * UserManager.isUserExsit treats a stored user as signed in only when this is non-empty.
     */
    private String token;
    /**
     * Sent with every NetWorkManager.post and part of BindPhoneUtil's cache key; 0 when never set.
     */
    private int user_id;
    private int status;
    private String last_login_time;
    /**
     * Only the value 1 counts as bound, both in BindPhoneUtil and in CheckUtil.
     */
    private int mobile_status;
    /**
     * Has no effect once mobile_status is 1, because BindPhoneUtil.getBindState then returns 0.
     */
    private int force_bind_status;
    private int identity_status;
    /**
     * Null when the parsed JSON has no identity_info object.
     */
    private IdentityInfo identity_info;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public int getMobile_status() {
        return mobile_status;
    }

    public void setMobile_status(int mobile_status) {
        this.mobile_status = mobile_status;
    }

    public int getForce_bind_status() {
        return force_bind_status;
    }

    public void setForce_bind_status(int force_bind_status) {
        this.force_bind_status = force_bind_status;
    }

    public int getIdentity_status() {
        return identity_status;
    }

    public void setIdentity_status(int identity_status) {
        this.identity_status = identity_status;
    }

    public IdentityInfo getIdentity_info() {
        return identity_info;
    }

    public void setIdentity_info(IdentityInfo identity_info) {
        this.identity_info = identity_info;
    }

    /**
     * 实名信息
     */
    public static class IdentityInfo {

        private String name;
        private String identity;
        /**
         * Held as a String, unlike the int status fields of the outer class.
         */
        private String status;

        /**
         * The no-argument constructor lets fastjson create instances while parsing.
         */
        public IdentityInfo() {
        }

        public IdentityInfo(String name, String identity, String status) {
            this.name = name;
            this.identity = identity;
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
