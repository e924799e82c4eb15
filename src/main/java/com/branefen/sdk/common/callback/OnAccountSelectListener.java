package com.branefen.sdk.common.callback;

import com.branefen.sdk.common.bean.XUser;

/**
 * 账号输入框历史下拉的事件
 */
public interface OnAccountSelectListener {

    /** 选中一条历史 */
    void OnAccountSelect(XUser user);

    /** 删除一条历史；isLast 为删除的是最近一次登录的那条 */
    void OnAccountDelete(XUser user, boolean isLast);

    /** 下拉列表展开 */
    void onAccountListShow();

    /** 历史已载入 */
    void onAccountListInit();
}
