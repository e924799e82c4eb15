/*
 * Base for screens built as plain views: the constructor loads the layout named by getLayoutName
 * through ReflectResource and then calls initView, after which the caller attaches getView()
 * wherever it wants. Helpers look up child views and strings by name. The Activity-only actions,
 * the loading dialog and finish, return null or do nothing when the context is not an Activity.
 */
package com.branefen.sdk.user.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.doraemon.apkreflect.ReflectResource;
import com.branefen.sdk.common.utils.ToastUtil;
import com.branefen.sdk.common.views.LoadingDiglog;

/**
 * 建在 Activity 上的页面：构造时载入 getLayoutName() 布局并调用 initView()，由调用者放置 getView()。
 * finish() 关闭该 Activity，goHome() 把页面从父布局上移除
 */
public abstract class IViewWrapper {

    protected Context context;
    protected View rootView;

    /**
     * initView runs inside this constructor, before a subclass's own field initializers and
     * constructor body, so it must not depend on them.
     */
    public IViewWrapper(Context context) {
        this.context = context;
        rootView = ReflectResource.getInstance(context).getLayoutView(getLayoutName());
        initView();
    }

    public abstract String getLayoutName();

    public abstract void initView();

    public View getView() {
        return rootView;
    }

    public View findViewByName(String name) {
        return ReflectResource.getInstance(context).getWidgetView(rootView, name);
    }

    public String getString(String name) {
        return ReflectResource.getInstance(context).getString(name);
    }

    public void showToast(String msg) {
        ToastUtil.showToast(context, msg);
    }

    /** 在所属 Activity 上显示加载框 */
    public LoadingDiglog showLoading(String tip) {
        // Callers get null when the context is not an Activity and must check for it.
        if (!(context instanceof Activity)) {
            return null;
        }
        LoadingDiglog loadingDiglog = new LoadingDiglog(context);
        loadingDiglog.show((Activity) context, tip);
        return loadingDiglog;
    }

    /** 页面铺满父布局 */
    public void maxLayout() {
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void finish() {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public void goHome() {
        // A page that is not attached to any parent is left alone.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }
}
