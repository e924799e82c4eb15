/*
 * Shows short toasts, skipping a null context or empty text, and can finish an activity right
 * after. Because the toast uses the application context, it still shows after the activity
 * finishes.
 */
package com.branefen.sdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String msg) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastAndFinish(Activity activity, String msg) {
        showToast(activity, msg);
        // Finishing does not depend on the message: empty text shows no toast but still closes the
        // activity.
        if (activity != null) {
            activity.finish();
        }
    }
}
