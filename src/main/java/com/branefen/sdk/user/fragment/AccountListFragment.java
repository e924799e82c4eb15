/*
 * Base screen for picking an account from a list. initView finds the title bar, tip text and list
 * view, makes back pop this fragment and sends row taps to onAccountSelected. It then calls the
 * subclass hook onCreateView last. setUserList creates the adapter on first use and after that
 * only replaces its data.
 */
package com.branefen.sdk.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.sdk.common.base.BaseSupportFragment;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.views.TitleBar;
import com.branefen.sdk.user.adapter.AccountListAdapter2;

import java.util.List;

/**
 * 账号列表界面
 */

public abstract class AccountListFragment extends BaseSupportFragment{

    protected TitleBar titleBar;
    protected TextView tvTip;
    protected ListView lv;

    protected abstract void onCreateView();
    protected abstract void onAccountSelected(XUser user,int position);

    private AccountListAdapter2 adapter;

    @Override
    public String getLocalLayoutName() {
        return "fragment_account_list";
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        titleBar = new TitleBar(getViewByName("layout_title"));
        tvTip = getViewByName("tv_tip");
        lv = getViewByName("lv");

        titleBar.setTitle("账号列表");
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The selected XUser is taken from the adapter, not the list view, and is passed
                // along with its row index.
                onAccountSelected(adapter.getItem(position),position);
            }
        });

        // adapter is only created in setUserList, so that must run before this view is built for
        // the list to show data.
        lv.setAdapter(adapter);
        // Called after every listener and the adapter are set, so subclass code works on fully
        // wired views.
        onCreateView();
    }

    /**
     * The first call creates the adapter; later calls reuse it and only reset its data, so the
     * adapter the list view already holds shows the new users.
     */
    public void setUserList(List<XUser> userList){
        if (adapter == null) {
            adapter = new AccountListAdapter2();
        }
        adapter.resetData(userList);
    }


}
