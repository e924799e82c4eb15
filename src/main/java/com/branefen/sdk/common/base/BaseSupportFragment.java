/*
 * Base for fragments whose layout and widgets are looked up by resource name through
 * ReflectResource, not by generated ids. onCreateView inflates the layout that a subclass names,
 * tags the root view with a tracking source and then passes the view and the arguments to the
 * subclass's initView. The other helpers forward loading dialogs, toasts and finishing to the host
 * activity, and user data to the UserManager singleton. Back presses are used first to close a
 * loading dialog that is showing.
 */
package com.branefen.sdk.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.doraemon.apkreflect.ReflectResource;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.common.utils.LogUtil;
import com.branefen.sdk.common.utils.ToastUtil;
import com.branefen.sdk.user.UserActivity;

/**
 * Support版本Fragment基类
 */
public abstract class BaseSupportFragment extends SupportFragment {

    /**
     * Root view built in onCreateView; every name-based widget lookup searches under it, so
     * lookups before onCreateView have nothing to search.
     */
    public View mView;

    /**
     * 取得布局文件名称
     *
     * @return
     */
    public abstract String getLocalLayoutName();

    public abstract void initView(View view, Bundle arguments);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the root must exist before it is tagged and before subclasses look up
        // widgets in initView.
        mView = ReflectResource.getInstance(_mActivity).getLayoutView(getLocalLayoutName());
        setTrackSource();
        initView(mView, getArguments());
        return mView;
    }

    /**
     * The tag is the "track_source" argument, or the class's simple name when that argument is
     * missing or empty (for example "LoginFragment").
     */
    private void setTrackSource() {
        Bundle arguments = getArguments();
        String trackSource = arguments != null ? arguments.getString("track_source") : null;
        if (TextUtils.isEmpty(trackSource)) {
            trackSource = getClass().getSimpleName();
        }
        if (mView != null) {
            mView.setTag(trackSource);
        }
    }

    /**
     * 根据资源名称取得控件View
     *
     * @param name 资源名称
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getViewByName(String name) {
        // Unchecked cast: if the found view is not the type the caller assigns to, the caller gets
        // a ClassCastException.
        return (T) ReflectResource.getInstance(_mActivity).getWidgetView(mView, name);
    }

    /**
     * 根据资源名称取得String字符创
     *
     * @param name 字符串名称
     * @return
     */
    public String getStringByName(String name) {
        return ReflectResource.getInstance(_mActivity).getString(name);
    }

    public void showLoading(String msg) {

    }

    /**
     * 显示加载提示框
     */
    public void showLoading() {
        if (_mActivity != null && !_mActivity.isFinishing()) {
            UserActivity activity = (UserActivity) _mActivity;
            activity.showLoading();
        }
    }

    /**
     * 隐藏加载提示框
     */
    public void dismissLoading() {
        if (_mActivity != null && !_mActivity.isFinishing()) {
            UserActivity activity = (UserActivity) _mActivity;
            activity.dismissLoading();
        }
    }

    /**
     * 显示Toast消息提示框
     *
     * @param msg
     */
    public void showToast(String msg) {
        ToastUtil.showToast(_mActivity, msg);
    }

    /**
     * finish当前Fragment所属Activity
     */
    public void finishActivity() {
        _mActivity.finish();
    }

    public void showToastFinishActivity(String msg) {
        ToastUtil.showToastAndFinish(_mActivity, msg);
    }

    /**
     * 设置View点击事件
     *
     * @param name
     * @param onClickListener
     */
    public void setOnClickListener(String name, View.OnClickListener onClickListener) {
        // A name with no matching view is skipped quietly instead of failing.
        View view = getViewByName(name);
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    /**
     * 返回键先关闭正在显示的加载提示框
     *
     * @return
     */
    @Override
    public boolean onBackPressedSupport() {

        // A back press that closes the loading dialog returns true, so it is consumed and the
        // fragment stays; otherwise the default back handling runs.
        if (_mActivity != null && !_mActivity.isFinishing() && _mActivity instanceof UserActivity) {
            UserActivity activity = (UserActivity) _mActivity;
            if (activity != null && activity.isShowingDialog()) {
                activity.dismissLoading();
                LogUtil.i("dismiss dialog");
                return true;
            }
        }
        return super.onBackPressedSupport();
    }

    /**
     * Reads and writes go through the shared UserManager instance, so every fragment sees the same
     * stored user.
     */
    protected XUser getUserInfo() {
        return UserManager.getInstance().getUser();
    }

    protected void saveUserInfo(XUser user) {
        UserManager.getInstance().saveUser(user);
    }
}
