/*
 * Base for the update flow's full-screen dialogs. The constructor applies a theme, inflates a
 * layout and lets the subclass wire its views, all found by resource name through ResourceHelper.
 * Subclasses give the style and layout names and reach views by id name with findViewByName,
 * setText and setOnClickListener. startUpdateDialog picks the next dialog from the network state.
 * The IEagleUpdateListener methods forward to the listener held by EagleUpdate when there is one.
 */
package com.dalrerio.plugins.update.views;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalrerio.mixsdk.sdk.impl.listeners.IEagleUpdateListener;
import com.dalrerio.plugins.update.EagleUpdate;
import com.dalrerio.plugins.update.utils.NetUtils;
import com.dalrerio.plugins.update.utils.ResourceHelper;

public abstract class BaseDialog extends Dialog implements IEagleUpdateListener {

    private View contentView;

    public BaseDialog(Context context) {
        super(context);

        // getStyleName, getLayoutName and initView run inside this constructor, before subclass
        // fields and constructor bodies, so overrides must not rely on subclass state; this is why
        // subclass click handlers look up their listener only when clicked.
        getContext().setTheme(ResourceHelper.getStyleId(context, getStyleName()));

        inflateView(context);

        initView();
    }

    public abstract void initView();

    public void inflateView(Context context) {
        contentView = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, getLayoutName()), null, false);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        // The content view is sized to the full display in pixels.
        addContentView(contentView, new ViewGroup.LayoutParams(widthPixels, heightPixels));
    }

    /**
     * 点击外边和后退键是否可取消
     */
    public void setDialogCancelable(boolean flag) {
        setCanceledOnTouchOutside(flag);// 点击外边是否可取消
        setCancelable(flag);// 后退键是否可取消
    }


    /**
     * 显示Dialog
     */
    public void dialogShow(boolean flag) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window fills the screen height and its content is centered; flag sets both back-key
        // and outside-touch cancel before show.
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        setDialogCancelable(flag);
        show();
    }


    public View findViewByName(String name) {
        View findView = null;
        // Before inflation, or when the id name resolves to no positive id, the result is null.
        if (contentView == null) return null;
        int resId = ResourceHelper.getId(getContext(), name);
        if (resId > 0) {
            findView = contentView.findViewById(resId);
        }
        return findView;
    }

    public void setOnClickListener(String name, View.OnClickListener listener) {
        // Precondition: the name must resolve to a view in this layout, since the result is used
        // without a null check.
        findViewByName(name).setOnClickListener(listener);
    }


    public void setText(String name, String text) {
        View findViewByName = findViewByName(name);
        // A missing view, or one that is not a TextView, is skipped silently.
        if (findViewByName instanceof TextView) {
            ((TextView) findViewByName).setText(text);
        }
    }

    public String getString(String name) {
        return getContext().getResources().getString(ResourceHelper.getStringId(getContext(), name));
    }

    public abstract String getStyleName();

    public abstract String getLayoutName();

    public void startUpdateDialog(boolean isLastClickFlow) {

        int netWorkType = NetUtils.getNetWorkState(getContext());

        // isLastClickFlow true means the user already accepted mobile data in FlowTitleDialog, so
        // on mobile the progress dialog opens at once instead of asking again; any other network
        // value opens nothing.
        switch (netWorkType) {
            case -1: // 无网络
                CheckNetWorkDialog.actionDialog(getContext());
                break;
            case 0: // 移动网络
                if (isLastClickFlow) {
                    UpdateingDialog.actionDialog(getContext(), isLastClickFlow);
                } else {
                    FlowTitleDialog.actionDialog(getContext());
                }
                break;
            case 1: // WiFi
                UpdateingDialog.actionDialog(getContext(), isLastClickFlow);
                break;
        }
    }

    @Override
    public void onNotToUpdate() {
        // Forwarding is skipped when EagleUpdate has no instance or no listener, so these are safe
        // to call before setup.
        if (EagleUpdate.getEagleUpdate() != null && EagleUpdate.getEagleUpdate().getEagleUpdateListener() != null) {
            EagleUpdate.getEagleUpdate().getEagleUpdateListener().onNotToUpdate();
        }
    }

    @Override
    public void onNeedToUpdate() {
        if (EagleUpdate.getEagleUpdate() != null && EagleUpdate.getEagleUpdate().getEagleUpdateListener() != null) {
            EagleUpdate.getEagleUpdate().getEagleUpdateListener().onNeedToUpdate();
        }
    }

}
