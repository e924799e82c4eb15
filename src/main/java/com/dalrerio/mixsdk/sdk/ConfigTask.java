/*
 * Fetches the SDK init configuration through EagleProxy.getConfig on a background thread and hands
 * it to a listener on the main thread. Set the listener before startTask so the callback has
 * somewhere to go. The listener always receives code 1. A cancelled task passes a null config, so
 * a null result is the only sign of cancellation or of a missing config.
 */
package com.dalrerio.mixsdk.sdk;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

import com.dalrerio.mixsdk.sdk.verify.EagleInitConfig;
import com.dalrerio.mixsdk.sdk.verify.EagleProxy;

public class ConfigTask extends AsyncTask<String, Void, EagleInitConfig> {
    private boolean isBreak = false;
    private final int time_out = 10 * 1000;
    private IConfigTask mListener;

    public interface IConfigTask {
        void onResult(int code, EagleInitConfig result);
    }

    public ConfigTask() {

    }

    /**
     * mListener is read only when the result is delivered, so it must be set before the task
     * finishes.
     */
    public void setListener(IConfigTask listener) {
        this.mListener = listener;
    }

    @SuppressLint("NewApi")
    public void startTask() {
        // From Honeycomb AsyncTask.execute runs tasks serially, so the thread pool executor is chosen
        // to run in parallel with other tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            execute();
        }
    }

    @Override
    protected EagleInitConfig doInBackground(String... params) {
        return EagleProxy.getConfig();
    }

    @Override
    protected void onCancelled(EagleInitConfig result) {
        if(null != mListener) {
            mListener.onResult(1, null);
        }
    }

    @Override
    protected void onPostExecute(EagleInitConfig result) {
        if(null != mListener) {
            mListener.onResult(1, result);
        }
    }

}
