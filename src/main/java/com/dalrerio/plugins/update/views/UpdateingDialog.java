/*
 * Dialog that downloads an update package through a bound DownloadService, shows the progress and
 * then offers to install the file. actionDialog shows it and calls startToUpdate, which binds the
 * service the first time and starts the download once the binder arrives. Download callbacks set
 * the status and post messages to a main-looper Handler, which is the only place the views change.
 * The single button reads the status: it cancels while stopped or downloading and installs once
 * done. A network listener resumes the download on one state and stops it on another.
 */
package com.dalrerio.plugins.update.views;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrerio.plugins.update.DownloadService;
import com.dalrerio.plugins.update.EagleUpdate;
import com.dalrerio.plugins.update.broadcastreceivers.NetBroadcastReceiver;
import com.dalrerio.plugins.update.config.Configure;
import com.dalrerio.plugins.update.utils.ResourceHelper;
import com.calbetor.archer.runnables.DownRunnable;

/**
 * Call order: the constructor makes the handler and registers for network events, initView finds
 * the views, startToUpdate starts the download, and dismiss unregisters and unbinds.
 */
public class UpdateingDialog extends SingleButtonDialog implements NetBroadcastReceiver.INetEvevt {
    private TextView progressText;
    private ProgressBar progressBar;
    private Button cancelBtn;
    /**
     * Set in onServiceConnected; while it is null, startDownload does nothing.
     */
    private DownloadService.DownloadBinder binder;
    private ServiceConnection connection;
    private Handler mHandler;
    /**
     * Filled only when the download completes; the install branch reads it.
     */
    private String saveApkPath;
    private String downUrl;
    private static final int CODE_UPDATE_RATIO = 1;
    private static final int CODE_DOWNLOAD_OK = 2;
    private static final int CODE_UPDATE_TEXT = 4;
    public static final int STATUS_STOP = 1;// 停止
    public static final int STATUS_DOWNING = 2;// 下载中
    public static final int STATUS_OK = 3;// 下载完成
    /**
     * Starts as STATUS_STOP, becomes STATUS_DOWNING on the first progress callback, becomes
     * STATUS_OK on completion and goes back to STATUS_STOP on failure or cancel.
     */
    private int status = STATUS_STOP;
    /**
     * One-shot pass: when true, the first change to network state 0 does not stop the download;
     * onNetChange then clears it.
     */
    private boolean isFlow = false;

    public UpdateingDialog(Context mContext) {
        super(mContext, null);
        setSingleButtonDialogListener(new SingleButtonDialogListener() {
            @Override
            public void onClick(View v) {
                // Stopped and downloading are handled the same way: close, cancel the transfer and
                // show the cancel prompt. Only a finished download installs.
                switch (status) {
                    case STATUS_STOP:// 停止
                        dismiss();
                        stopDownload();
                        CancelUpdateDialog.actionDialog(getContext());
                        break;
                    case STATUS_DOWNING:// 下载中
                        dismiss();
                        stopDownload();
                        CancelUpdateDialog.actionDialog(getContext());
                        break;
                    case STATUS_OK:// 下载完成
                        EagleUpdate.getEagleUpdate().installApk(EagleUpdate.getEagleUpdate().getmContext(), saveApkPath);
                        break;
                }
            }
        });
        initHandler(getContext());
        NetBroadcastReceiver.addListener(this);
        Log.d("UpdateLog", "create--" + mHandler);
    }

    public static void actionDialog(Context mContext, boolean isFlow) {
        UpdateingDialog dialog = new UpdateingDialog(mContext);
        // isFlow is set before the download starts so that an early network event already sees it.
        // An empty "packageUrl" makes startToUpdate return without binding.
        dialog.isFlow = isFlow;
        dialog.dialogShow(false);
        dialog.startToUpdate(mContext, Configure.updateInfo.optString("packageUrl"));
    }

    private void initHandler(Context mContext) {
        // Bound to the main looper, so the views are changed on the main thread whichever thread
        // posts the message.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case CODE_UPDATE_TEXT:
                        progressText.setText(msg.obj.toString());
                        break;
                    case CODE_UPDATE_RATIO:
                        float ratio = (float) msg.obj;
                        // Rounds to two decimals: 33.3333 becomes Math.round(3333.333) = 3333,
                        // then 33.33; the bar gets (int) 33.33 = 33.
                        ratio = Math.round(ratio * 100) / 100.0f;
                        String value = "下载中..." + ratio + "%";
                        progressText.setText(value);
                        progressBar.setSecondaryProgress((int) ratio);
                        break;
                    // Marks the bar full, turns the cancel button into a styled install button and
                    // tells the service the download finished.
                    case CODE_DOWNLOAD_OK:
                        if (progressBar != null) {
                            progressBar.setSecondaryProgress(100);
                        }
                        if (progressText != null) {
                            progressText.setText("下载完成...100%");
                        }
                        if (cancelBtn != null) {
                            cancelBtn.setBackgroundResource(ResourceHelper.getDrawableId(getContext(), "selector_positive_button"));
                            cancelBtn.setText(getString("update_install"));
                        }
                        binder.setStatusOk();
                        break;
                    // Codes 0, -1 and 3 show fixed text and ignore msg.obj.
                    case 0:
                        progressText.setText("下载取消...");
                        break;
                    case -1:
                        progressText.setText("网络异常或未开启存储权限,下载失败.");
                        break;
                    case 3:
                        progressText.setText("网络异常,请检测网络后再试!");
                        break;
                }
            }
        };
    }

    public void startDownload(String downloadUrl) {
        if (binder != null) {
            binder.startDownload(downloadUrl, "");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d("UpdateLog", "onDetachedFromWindow");
    }

    public void startToUpdate(Context mContext, final String url) {
        // A second call during a download is ignored; it does not restart the download.
        if (status == STATUS_DOWNING) {
            Log.d("UpdateLog", "task is downing");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        downUrl = url;
        if (binder == null) {
            // The connection is kept so that dismiss can unbind it; the download starts only after
            // the binder arrives asynchronously.
            getContext().bindService(new Intent(getContext(), DownloadService.class), connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    binder = (DownloadService.DownloadBinder) service;
                    binder.addDownloadListener(downlistener);
                    //start down
                    startDownload(url);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    Log.e("UpdateLog", "down service disconnected");
                    updateText("下载服务异常");
                }
            }, Context.BIND_AUTO_CREATE);
        } else {
            // Already bound: the service is reused and the listener is not added again.
            startDownload(url);
        }
    }

    private DownRunnable.OnDownRunnableListener downlistener = new DownRunnable.OnDownRunnableListener() {
        @Override
        public void onProgress(long startPosition, long currentSize, long contentSize) {
            status = STATUS_DOWNING;
            updateRatio(currentSize, contentSize);
        }

        @Override
        public void onComplete(int responseCode, String saveFilePath) {
            status = STATUS_OK;
            onDownloadComplete(responseCode, saveFilePath);
        }

        @Override
        public void onPreview(long startPosition, long contentLenght) {
            // Reports the starting offset as progress, for example 1024 of 4096 shows 25%, without
            // changing status.
            updateRatio(startPosition, contentLenght);
        }

        @Override
        public void onFailure(int responseCode, String errorMsg) {
            status = STATUS_STOP;
            updateText("网络异常或未开启存储权限,下载失败...");
        }

        @Override
        public void onCancel(int responseCode, String msg) {
            status = STATUS_STOP;
            updateText("下载取消...");
        }
    };

    /**
     * 下载完成
     *
     * @param saveFilePath
     */
    public void onDownloadComplete(int code, String saveFilePath) {
        //零时存放 下载apk 路径
        saveApkPath = saveFilePath;
        // Only the path is stored here; the view changes wait for the handler message.
        mHandler.sendEmptyMessage(CODE_DOWNLOAD_OK);
    }

    public void updateText(String content) {
        Message msg = mHandler.obtainMessage(CODE_UPDATE_TEXT, content);
        mHandler.sendMessage(msg);
    }

    public void updateRatio(long currentSize, long contentSize) {
        // Progress that arrives before initView has found the views is dropped, not queued.
        if (progressText == null || progressBar == null || mHandler == null) {
            return;
        }
        // Scales before dividing to get a percentage: 512 of 2048 gives 51200 / 2048 = 25.0.
        float ratio = currentSize * 100.0f;
        ratio = ratio / contentSize;

        Message msg = mHandler.obtainMessage();
        msg.what = CODE_UPDATE_RATIO;
        msg.obj = ratio;
        mHandler.sendMessage(msg);
    }

    public void stopDownload() {
        if (binder != null) {
            binder.stopDownload();
        }
        // The cancel text is shown even when no binder exists yet.
        updateText("下载取消...");
    }

    @Override
    public String getLayoutName() {
        return "update_remind";
    }

    @Override
    public void initView() {
        progressText = (TextView) findViewByName("text_downloading");
        progressBar = (ProgressBar) findViewByName("update_progressbar");
        cancelBtn = (Button) findViewByName("update_cancel");
    }

    @Override
    public String getSigleBtnName() {
        return "update_cancel";
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Once the connection is unbound it is set to null, so a second dismiss does not unbind it
        // again.
        NetBroadcastReceiver.removeListener(this);
        if (connection != null) {
            getContext().unbindService(connection);
            connection = null;
        }
    }

    @Override
    public void onNetChange(int netWorkStae) {
        Log.d("UpdateLog", "onNetChange" + netWorkStae);
        switch (netWorkStae) {
            // State 1 resumes with the saved URL; startToUpdate ignores this if a download is
            // already running.
            case 1:// wifi情况下继续下载
                startToUpdate(getContext(), downUrl);
                break;

            case 0:// 流量情况下停止下载 给出提示
                // Unless the pass is set, this stops the download, closes the dialog and shows the
                // data-usage prompt. Either way the pass is used up after this event.
                if (!isFlow) {
                    stopDownload();
                    dismiss();
                    FlowTitleDialog.actionDialog(getContext());
                }
                isFlow = false;
                break;

            default:
                break;
        }
    }
}
