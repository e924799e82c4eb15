/*
 * Shows a loading overlay inside an activity's own content area instead of a separate window. init
 * inflates a layout by resource name through ReflectResource and prepares an endless rotation of
 * the image_loading view. show attaches that single root view to android.R.id.content and starts
 * the spin; dismiss stops the spin and detaches the view. The isShowing flag makes a repeated show
 * or dismiss do nothing, so the root view is never added to two parents.
 */
package com.branefen.sdk.common.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.doraemon.apkreflect.ReflectResource;

public class LoadingDiglog
{
    private View rootView;
    private View ivprocess;
    private RotateAnimation animation;
    private boolean isShowing = false;

    public LoadingDiglog(Context context) {
        init(context);
    }

    private void init(Context context) {
        rootView = ReflectResource.getInstance(context).getLayoutView("x_view_loading");
        ivprocess = ReflectResource.getInstance(context).getWidgetView(rootView,"image_loading");

        // Pivots of 0.5f relative to self on both axes turn the view around its own centre. Going
        // 0 to 360 degrees in 1000 ms, linearly and with infinite repeats, gives a constant-speed
        // spinner.
        animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
    }

    private void setTip(Context context,String tip) {
        if (tip != null && rootView != null) {
            TextView tv = (TextView)ReflectResource.getInstance(context).getWidgetView(rootView,"tv_loading_tip");
            tv.setText(tip);
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void show(Activity activity,String tip) {
        if (rootView != null && !isShowing) {
            setTip(activity,tip);
            ViewGroup vp = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            vp.addView(rootView);
            ivprocess.startAnimation(animation);
            isShowing = true;
        }
    }

    public void dismiss() {
        if (rootView != null && isShowing ) {
            animation.cancel();
            ivprocess.clearAnimation();

            // The parent is read at dismiss time, so the view is removed from whichever group show
            // added it to.
            ViewGroup vp = (ViewGroup) rootView.getParent();
            if (vp != null) {
                vp.removeView(rootView);
            }
            isShowing = false;
        }
    }
}
