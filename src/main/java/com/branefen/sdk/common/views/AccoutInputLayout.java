/*
 * Vertical layout that appends its own list of account-history rows below the children inflated
 * from XML, and toggles that list from the iv_more child. Rows come from UserManager's phone
 * history when the view's tag is "phone" and from its account history otherwise. The rows are
 * rebuilt from scratch each time the list is shown and after each delete. Selecting or deleting a
 * row reports to the OnAccountSelectListener, and deleting also removes the entry from
 * UserManager.
 */
package com.branefen.sdk.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.doraemon.apkreflect.ReflectResource;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.callback.OnAccountSelectListener;
import com.branefen.sdk.common.manager.UserManager;

import java.util.List;

/**
 * 带历史下拉的账号输入区：点击 iv_more 展开/收起历史，每行点击选中、点右侧图标删除。
 * android:tag 为 "phone" 时用手机号历史，否则用账号历史（UserManager）
 */
public class AccoutInputLayout extends LinearLayout {

    private OnAccountSelectListener listener;
    private LinearLayout listView;

    public AccoutInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The list is built here, after the XML children exist, so addView places it last, below
        // them; it starts hidden.
        listView = new LinearLayout(getContext());
        listView.setOrientation(VERTICAL);
        listView.setVisibility(GONE);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View more = ReflectResource.getInstance(getContext()).getWidgetView(this, "iv_more");
        // Without an iv_more child, the list has no toggle.
        if (more != null) {
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listView.getVisibility() == VISIBLE) {
                        listView.setVisibility(GONE);
                    } else {
                        showList();
                    }
                }
            });
        }
    }

    private boolean isPhone() {
        return "phone".equals(getTag());
    }

    private List<XUser> history() {
        return isPhone() ? UserManager.getInstance().getPhoneHistory() : UserManager.getInstance().getUserHistory();
    }

    public void setOnAccountSelectListener(OnAccountSelectListener listener) {
        this.listener = listener;
        // The listener is told about list initialization at once, so it must not be null.
        listener.onAccountListInit();
    }

    /** 最近一次登录的历史，没有时为 null */
    public XUser getNewXuser() {
        List<XUser> list = history();
        // Index 0 is taken as the most recent entry; an empty history yields null.
        return list.isEmpty() ? null : list.get(0);
    }

    private void showList() {
        refreshList();
        if (listener != null) {
            listener.onAccountListShow();
        }
    }

    private void refreshList() {
        listView.removeAllViews();
        List<XUser> list = history();
        for (int i = 0; i < list.size(); i++) {
            // Only the first row, at index 0, receives true for isLast.
            listView.addView(createRow(list.get(i), i == 0));
        }
        // An empty history hides the list even when showing was requested, so deleting the last
        // row closes it.
        listView.setVisibility(list.isEmpty() ? GONE : VISIBLE);
    }

    private View createRow(final XUser user, final boolean isLast) {
        Context context = getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        TextView tvAccount = new TextView(context);
        tvAccount.setText(user.getAccount());
        // The padding and the 60 by 60 icon size are in pixels, so they do not scale with screen
        // density.
        tvAccount.setPadding(20, 20, 20, 20);
        row.addView(tvAccount, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageView ivDelete = new ImageView(context);
        ivDelete.setImageResource(ReflectResource.getInstance(context).getDrawableId("x_ic_delete"));
        row.addView(ivDelete, new LayoutParams(60, 60));
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setVisibility(GONE);
                if (listener != null) {
                    listener.OnAccountSelect(user);
                }
            }
        });
        // The icon takes its own click, so deleting does not also fire the row's select listener.
        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPhone()) {
                    UserManager.getInstance().deletePhoneHistory(user.getAccount());
                } else {
                    UserManager.getInstance().deleteUserHistory(user.getAccount());
                }
                // The list is rebuilt from UserManager after the delete, so it matches the stored
                // history before the listener hears about the deletion.
                refreshList();
                if (listener != null) {
                    listener.OnAccountDelete(user, isLast);
                }
            }
        });
        return row;
    }
}
