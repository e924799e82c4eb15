/*
 * Binds XUser accounts to a list through the BaseListAdapter and BaseHolder pair. createView
 * inflates item_account_list by name, createHolder gives each row a holder that finds its two text
 * views once in initView, and bindView fills them for the row's user.
 */
package com.branefen.sdk.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.doraemon.apkreflect.ReflectResource;
import com.branefen.sdk.adapter.BaseHolder;
import com.branefen.sdk.adapter.BaseListAdapter;
import com.branefen.sdk.common.bean.XUser;

public class AccountListAdapter2 extends BaseListAdapter<XUser> {

    @Override
    public View createView(int position, ViewGroup parent) {
        // attachToRoot is false, so the row takes its layout params from the parent but is
        // attached by the list itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(ReflectResource.getInstance(parent.getContext()).getLayoutId( "item_account_list"), parent, false);
        return view;
    }

    @Override
    public BaseHolder<XUser> createHolder(int postion) {
        return new AccountListHolder2();
    }

    private static class AccountListHolder2 extends BaseHolder<XUser> {
        private TextView tvAccount;
        private TextView tvTime;

        @Override
        public void initView(View view) {
            tvAccount = (TextView)ReflectResource.getInstance(view.getContext()).getWidgetView(view,"tv_account");
            tvTime = (TextView)ReflectResource.getInstance(view.getContext()).getWidgetView(view,"tv_time");
        }

        @Override
        public void bindView(int position, XUser item) {
            tvAccount.setText(item.getAccount());
            // Status 0 shows the last login time; any other status shows fixed text saying the
            // account was newly created.
            tvTime.setText(item.getStatus() == 0 ? item.getLast_login_time() : "新建该账号");
        }
    }

}
