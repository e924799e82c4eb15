/*
 * A singleton update plugin that asks a server whether a newer app version exists, then drives the
 * resulting dialogs and install. isNeedToUpdate posts a signed JSON request through Archer. The
 * response's data object is stored in Configure.updateInfo, and the state code passes through a
 * main-looper Handler, so the decision logic and dialogs run on the UI thread. A positive answer
 * opens the soft or force update dialog that Configure chooses, while a failed request reopens the
 * network check dialog. The plugin also hooks EagleSDK's activity destroy and permission callbacks
 * to drop the download notification, unregister the network receiver and retry a blocked APK
 * install.
 */
package com.dalrerio.plugins.update;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dalrerio.mixsdk.sdk.ActivityCallbackAdapter;
import com.dalrerio.mixsdk.sdk.EagleSDK;
import com.dalrerio.mixsdk.sdk.IUpdatePlugin;
import com.dalrerio.mixsdk.sdk.impl.listeners.IEagleUpdateListener;
import com.dalrerio.plugins.update.broadcastreceivers.NetBroadcastReceiver;
import com.dalrerio.plugins.update.config.Configure;
import com.dalrerio.plugins.update.utils.InstallAPKUtils;
import com.dalrerio.plugins.update.utils.ParamsUtils;
import com.dalrerio.plugins.update.views.CancelUpdateDialog;
import com.dalrerio.plugins.update.views.CheckNetWorkDialog;
import com.dalrerio.plugins.update.views.ForceUpdateDialog;
import com.dalrerio.plugins.update.views.SoftUpdateDialog;
import com.calbetor.archer.Archer;
import com.calbetor.archer.runnables.JsonPostRunnable;
import com.calbetor.archer.utils.NetworkUtils;

import org.json.JSONObject;

public class EagleUpdate implements IUpdatePlugin {

    /**
     * Overwritten by every constructor call, so getEagleUpdate returns the most recently built
     * instance.
     */
    private static EagleUpdate mEagleUpdate = null;
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_FAIL = 1;
    public static final int REQUEST_INSTALL_PACKAGES_CODE = 100;

    /**
     * Created on the main looper; network callbacks post here so that update handling runs on the
     * UI thread.
     */
    private Handler mHandler;
    /**
     * The last APK passed to installApk, kept so that a later install-permission grant can retry
     * with it.
     */
    private String mApkPath = "";

    /**
     * Replaced by the activity passed to most public entry points; dialogs and installs use
     * whichever activity was stored last.
     */
    private Activity mContext;
    private IEagleUpdateListener mEagleUpdateListener;


    public EagleUpdate(Activity context) {
        mContext = context;
        Archer.getInstance().init(mContext);
        initHandler();
        NetBroadcastReceiver.regiest(context);
        initActivityLife();
        // Set inside the constructor, so DownloadService's install receiver can reach this object
        // through getEagleUpdate.
        mEagleUpdate = this;
    }

    /**
     * 返回一个本类的实例
     */
    public synchronized static EagleUpdate getInstance(Activity context) {
        // Creates an instance only when none exists; later calls ignore the activity passed in and
        // return the existing instance.
        if (mEagleUpdate == null) {
            mEagleUpdate = new EagleUpdate(context);
        }
        return mEagleUpdate;
    }

    /**
     * 该方法必须先调用getInstance() 之后才能调用
     */
    public static EagleUpdate getEagleUpdate() {
        return mEagleUpdate;
    }

    public IEagleUpdateListener getEagleUpdateListener() {
        return mEagleUpdateListener;
    }


    private void initActivityLife() {
        EagleSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onDestroy() {
                //取消当前通知
                NotificationManager manager = (NotificationManager) (getmContext().getSystemService(Context.NOTIFICATION_SERVICE));
                // DownloadService uses this same id for its progress notification, so this removes
                // that notification when the host activity ends.
                manager.cancel(666);

                //取消网络监听广播
                EagleUpdate.this.onDestory(EagleSDK.getInstance().getContext());

                Log.d("shen", "activity onDestroy");
            }

            @Override
            public void onRequestPermissionResult(int i, String[] strings, int[] ints) {

                EagleUpdate.this.onRequestPermissionsResult(EagleSDK.getInstance().getContext(), i, strings, ints);

            }
        });
    }

    private void initHandler() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case CODE_SUCCESS:
                        // msg.obj holds the boxed state code sent from onSuccess.
                        onGetUpdateInfoSuccess((Integer) msg.obj);
                        break;

                    case CODE_FAIL:
                        // Failure messages are sent empty, so msg.obj and errorMsg are null here;
                        // the dialog does not use them.
                        onGetUpdateInfoFail((String) msg.obj);
                        break;
                }
            }
        };
    }

    @Override
    public void init(Activity context) {
        EagleUpdate.getInstance(context);
    }

    public Activity getmContext(){
        return mContext;
    }

    @Override
    public void isNeedToUpdate(final Activity context, IEagleUpdateListener listener) {
        mContext = context;
        mEagleUpdateListener = listener;
        // With no network, only the check dialog is shown: no request is made and the listener is
        // not called.
        if (!NetworkUtils.isNetworkAvalible(context)) {
            CheckNetWorkDialog.actionDialog(context);
        } else {
            try {
                final String requestParams = ParamsUtils.createRequestParams(context);
                // The signature of the parameter string is appended to the configured base URL,
                // and the same parameters form the JSON body.
                final String url = Configure.DOWNLOAD_PATH + ParamsUtils.createSign(requestParams);
                JsonPostRunnable jsonRunnable = (JsonPostRunnable) new JsonPostRunnable()
                        .setContentType("application/json")
                        .setData(ParamsUtils.createRequestParams(context))
                        .setUrl(url)
                        .setOnJsonPostRunnableCallback(new JsonPostRunnable.OnJsonPostRunnableCallback() {
                            @Override
                            public void onSuccess(int statusCode, JSONObject data) {
                                Log.d("shen", url);
                                Log.d("shen", requestParams);
                                Log.d("shen", data.toString());
                                // optInt returns 0 when state is missing, and
                                // onGetUpdateInfoSuccess treats that as no update.
                                int state = data.optInt("state");
                                // Saved before the message is posted, so Configure.updateInfo is
                                // ready when the handler reads actionType.
                                saveUpdateInfo(data.optJSONObject("data"));
                                mHandler.sendMessage(mHandler.obtainMessage(CODE_SUCCESS, state));
                            }

                            @Override
                            public void onFailure(int statusCode, String errorMsg) {
                                // Failures and cancels both end in the network check dialog.
                                mHandler.sendEmptyMessage(CODE_FAIL);
                            }

                            @Override
                            public void onCancel(int statuCode, String msg) {
                                mHandler.sendEmptyMessage(CODE_FAIL);
                            }
                        }).create();
                Archer.getInstance().postRequest(context, jsonRunnable);
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(CODE_FAIL);
            }
        }
    }

    private void saveUpdateInfo(JSONObject data) {
        Configure.updateInfo = data;
    }

    private void onGetUpdateInfoSuccess(int state) {
        // State 1 with a nonzero actionType calls startToUpdate and then onNeedToUpdate; state 1
        // with actionType 0, or any other state, calls onNotToUpdate.
        if (state == 1) {
            int actionType = Configure.updateInfo.optInt("actionType");
            if (actionType == 0) {
                if (mEagleUpdateListener != null) {
                    mEagleUpdateListener.onNotToUpdate();
                }
            } else {
                // The dialog opens before the listener hears onNeedToUpdate; if Configure reports
                // neither the soft nor the force type, the listener gets onNotToUpdate first and
                // then onNeedToUpdate.
                startToUpdate(mContext);
                if (mEagleUpdateListener != null) {
                    mEagleUpdateListener.onNeedToUpdate();
                }
            }
        } else {
            if (mEagleUpdateListener != null) {
                mEagleUpdateListener.onNotToUpdate();
            }
        }
    }

    private void onGetUpdateInfoFail(String errorMsg) {
        CheckNetWorkDialog.actionDialog(mContext);
    }

    private void startToUpdate(Context context) {
        int updateType = Configure.getUpdateType();
        switch (updateType) {
            case Configure.UPDATE_SOFT:
                SoftUpdateDialog.actionDialog(context);
                break;

            case Configure.UPDATE_FORCE:
                ForceUpdateDialog.actionDiglog(context);
                break;

            default:
                if (mEagleUpdateListener != null) {
                    mEagleUpdateListener.onNotToUpdate();
                }
                break;
        }
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Reports every method name as supported.
        return true;
    }

    /**
     * 点击取消下载
     *
     * @param context
     */
    public void cancelUpdateDialog(Activity context) {
        CancelUpdateDialog.actionDialog(context);
    }


    public void installApk(Activity context, String filePath) {
        // The activity is stored even when the path is empty and nothing gets installed.
        mContext = context;
        if (TextUtils.isEmpty(filePath) || context == null) {
            return;
        }
        mApkPath = filePath;
        InstallAPKUtils.installNormal(context, filePath);
    }


    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        // 请求被中断时结果数组为空
        if (grantResults == null || grantResults.length == 0) {
            mContext = context;
            return;
        }

        //未知应用程序安装权限
        mContext = context;
        // Code 100 with a grant retries installing the APK remembered from installApk.
        if (requestCode == REQUEST_INSTALL_PACKAGES_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                InstallAPKUtils.installNormal(context, mApkPath);
            }
        }

        //适配申请权限
        if (requestCode == 0) {
            // Code 0 is passed on to Archer only when the first permission was granted.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Archer.getInstance().onRequestPermissionsResult(context, requestCode, permissions, grantResults);
            }
        }

    }

    public void onDestory(Activity context) {
        // Unregisters the network receiver that the constructor registered.
        if (context != null) {
            NetBroadcastReceiver.unregiest(context);
        }
    }

}
