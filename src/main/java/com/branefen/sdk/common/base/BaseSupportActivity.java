/*
 * Keeps a list of SupportFragment pages, top last, that mirrors the fragments added to a
 * FrameLayout created in onCreate. Each navigation method changes the list and the FragmentManager
 * in one transaction and applies it at once, so the list and the screen stay in step. onCreate
 * must run before any page method, because they all use the container's id. The activity also owns
 * one loading dialog, created on first use.
 */
package com.branefen.sdk.common.base;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.doraemon.fragmentation.anim.FragmentAnimator;
import com.branefen.sdk.common.utils.ToastUtil;
import com.branefen.sdk.common.views.LoadingDiglog;

import java.util.ArrayList;
import java.util.List;

/**
 * 承载 SupportFragment 页面栈的 Activity：容器由代码创建，返回键先交给栈顶页面，
 * 页面未处理时关闭栈顶页，只剩一页时关闭 Activity
 */
public class BaseSupportActivity extends Activity {

    private final List<SupportFragment> stack = new ArrayList<>();
    private FrameLayout container;
    private LoadingDiglog loadingDiglog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        // FragmentTransaction.add needs a container id present in the view tree; a generated id
        // cannot clash with resource ids.
        container.setId(View.generateViewId());
        setContentView(container);
    }

    /**
     * All four animation resources are 0, which setCustomAnimations treats as no animation;
     * subclasses can override this to return real ones.
     */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator(0, 0, 0, 0);
    }

    /**
     * isPop selects the pop enter and pop exit pair instead of the forward pair.
     */
    private FragmentTransaction transaction(boolean isPop) {
        FragmentAnimator animator = onCreateFragmentAnimator();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (animator != null) {
            ft.setCustomAnimations(isPop ? animator.getPopEnter() : animator.getEnter(),
                    isPop ? animator.getPopExit() : animator.getExit());
        }
        return ft;
    }

    private void commit(FragmentTransaction ft) {
        // Executing at once means the new top fragment's view exists as soon as the call returns;
        // allowing state loss keeps a commit after onSaveInstanceState from throwing.
        ft.commitAllowingStateLoss();
        getFragmentManager().executePendingTransactions();
    }

    public SupportFragment getTopFragment() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /**
     * Uses a plain transaction with no animation. It removes every page, and the given one becomes
     * the only stack entry.
     */
    public void loadRootFragment(SupportFragment fragment) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        for (SupportFragment f : stack) {
            ft.remove(f);
        }
        stack.clear();
        stack.add(fragment);
        ft.add(container.getId(), fragment);
        commit(ft);
    }

    public void start(SupportFragment fragment) {
        FragmentTransaction ft = transaction(false);
        SupportFragment top = getTopFragment();
        if (top != null) {
            // The old top is hidden, not removed, so it keeps its view and state and reappears on
            // pop.
            ft.hide(top);
        }
        stack.add(fragment);
        ft.add(container.getId(), fragment);
        commit(ft);
    }

    /**
     * Replaces the top entry, so the stack size is unchanged: [A, B] becomes [A, C], and a later
     * pop shows A.
     */
    public void startWithPop(SupportFragment fragment) {
        FragmentTransaction ft = transaction(false);
        SupportFragment top = getTopFragment();
        if (top != null) {
            stack.remove(top);
            ft.remove(top);
        }
        stack.add(fragment);
        ft.add(container.getId(), fragment);
        commit(ft);
    }

    public void pop() {
        // With one page or none, the activity finishes instead of emptying the stack.
        if (stack.size() <= 1) {
            finish();
            return;
        }
        FragmentTransaction ft = transaction(true);
        // For example, [A, B, C] becomes [A, B], and B, hidden by start, is shown again.
        ft.remove(stack.remove(stack.size() - 1));
        ft.show(getTopFragment());
        commit(ft);
    }

    @Override
    public void onBackPressed() {
        SupportFragment top = getTopFragment();
        // A top page returning true consumes the press; otherwise it pops, which finishes the
        // activity on the last page.
        if (top != null && top.onBackPressedSupport()) {
            return;
        }
        pop();
    }

    public void showLoading() {
        if (loadingDiglog == null) {
            loadingDiglog = new LoadingDiglog(this);
        }
        loadingDiglog.show(this, null);
    }

    public void dismissLoading() {
        if (loadingDiglog != null) {
            loadingDiglog.dismiss();
        }
    }

    /**
     * False before the first showLoading, since the dialog does not exist yet.
     */
    public boolean isShowingDialog() {
        return loadingDiglog != null && loadingDiglog.isShowing();
    }

    public void showToastAndFinish(String msg) {
        ToastUtil.showToastAndFinish(this, msg);
    }
}
