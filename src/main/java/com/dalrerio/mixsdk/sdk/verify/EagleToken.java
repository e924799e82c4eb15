/*
 * Immutable pair of user id and login token. EagleSDK.getUToken builds one when a user with a
 * non-empty token is logged in.
 */
package com.dalrerio.mixsdk.sdk.verify;

/**
 * 当前登录用户的 id 与登录 token
 */
public class EagleToken {

    private final long userID;
    private final String token;

    public EagleToken(long userID, String token) {
        this.userID = userID;
        this.token = token;
    }

    public long getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }
}
