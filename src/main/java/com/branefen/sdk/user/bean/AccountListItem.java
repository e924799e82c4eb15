/*
 * Plain data holder for a user id and a list of accounts, with a getter and setter for each.
 */
package com.branefen.sdk.user.bean;

import com.branefen.sdk.common.bean.XUser;

import java.util.List;

/**
 * 手机号对应的账号：user_id 为 0 时需从 account_info_list 中选择
 */
public class AccountListItem {

    private int user_id;
    /**
     * This may be null when unset; nothing here creates an empty list.
     */
    private List<XUser> account_info_list;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public List<XUser> getAccount_info_list() {
        return account_info_list;
    }

    public void setAccount_info_list(List<XUser> account_info_list) {
        this.account_info_list = account_info_list;
    }
}
