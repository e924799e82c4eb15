/*
 * Runs one APK download at a time in a bound Android service and shows its progress in a single
 * status-bar notification. Callers bind to get a DownloadBinder, register listeners, then start a
 * download. Archer runs the DownRunnable, and its callbacks update the shared status, ratio and
 * apkpath fields, redraw the notification and pass each event on to every listener. Tapping the
 * notification fires an internal broadcast that, once a download has completed, hands the saved
 * file to EagleUpdate for installation. onCreate must run before any binder call, because it sets
 * up the notification manager, icon and click intent that every notification uses.
 */
package com.dalrerio.plugins.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.dalrerio.plugins.update.broadcastreceivers.NetBroadcastReceiver;
import com.dalrerio.plugins.update.utils.ResourceHelper;
import com.calbetor.archer.Archer;
import com.calbetor.archer.runnables.DownRunnable;
import com.calbetor.archer.runnables.DownRunnable.OnDownRunnableListener;

import java.util.ArrayList;
import java.util.List;

public class DownloadService extends Service {

    private static String TAG = "shen";
    private static final int STATUS_IDLE = 0;
    /**
     * Set once the task is handed to Archer and again on each progress callback; isDownloading
     * also requires a live runnable.
     */
    private static final int STATUS_DOWNLING = 1;
    /**
     * The install broadcast acts only in this status, which is set when a download completes.
     */
    private static final int STATUS_OK = 2;
    private CharSequence appname;
    private String apkpath;
    private NotificationManager manager;
    private PendingIntent clickIntent;

    private DownloadBinder binder;
    private String notifiTag = "eagle_update";
    /**
     * Every notification this service posts or cancels uses this id, so each new post replaces the
     * previous one.
     */
    private int notifiId = 666;
    private int status = STATUS_IDLE;
    private static final String ACTION_INSTALL = "com.dalrerio.update.install";
    private DownRunnable mDownRunnable;
    /**
     * Listeners receive every download event in registration order; addDownloadListener rejects
     * duplicates.
     */
    private List<OnDownRunnableListener> listeners = new ArrayList<>();
    /**
     * Last whole percentage shown, from 0 to 100; updateNotification compares against it so the
     * notification is re-posted only when the percentage changes.
     */
    private int ratio;
    private int icon;
    private BroadcastReceiver installReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        // One binder is created lazily and returned on every later bind, so all clients share this
        // service's state and listener list.
        if (binder == null)
            synchronized (DownloadBinder.class) {
                if (binder == null)
                    binder = new DownloadBinder(this);
            }
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before regiesterInit and before any notification, because it sets the
        // notification manager, app label and icon.
        serviceInit();
        regiesterInit();
    }

    private void regiesterInit() {
        NetBroadcastReceiver.regiest(this);

        installReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Acts only on the broadcast from a notification tap; status must be STATUS_OK and
                // apkpath must be set, and both happen only in onComplete.
                if (intent != null && (ACTION_INSTALL.equals(intent.getAction()))) {
                    if (status == STATUS_OK && !TextUtils.isEmpty(apkpath)) {
                        // Removes the completed-download notification before the installer starts.
                        manager.cancel(notifiId);
                        EagleUpdate.getEagleUpdate().installApk(EagleUpdate.getEagleUpdate().getmContext(), apkpath);
                    } else {
                        Log.d(TAG, "error status for install");
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_INSTALL);

        registerReceiver(installReceiver, filter);

        Intent intent = new Intent();
        intent.setAction(ACTION_INSTALL);
        // A notification tap sends the ACTION_INSTALL broadcast handled above; FLAG_UPDATE_CURRENT
        // keeps a single PendingIntent for request code 100.
        clickIntent = PendingIntent.getBroadcast(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void serviceInit() {
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        appname = getPackageManager().getApplicationLabel(getApplicationInfo());
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            icon = appInfo.icon;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // icon stays 0 when the package lookup throws or the app declares no icon, so a drawable
        // looked up by name is used instead.
        if (icon == 0) {
            Log.d(TAG, "icon is 0");
            icon = ResourceHelper.getDrawableId(this, "eagle_back");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "service onDestroy");
        // Closes any running task, then releases both receivers and removes the notification by
        // its shared id.
        stopDownload();
        NetBroadcastReceiver.unregiest(this);
        manager.cancel(notifiId);
        if (installReceiver != null) {
            unregisterReceiver(installReceiver);
        }
    }

    public static class DownloadBinder extends Binder {
        private DownloadService service;

        public DownloadBinder(DownloadService service) {
            this.service = service;
        }

        public boolean isDownloading() {
            return service.isDownloading();
        }

        public void startDownload(String url, String path) {
            // A call made while a task runs is ignored, so mDownRunnable keeps the handle that
            // stopDownload closes.
            if (isDownloading()) {
                Log.e(TAG, "download task is running");
                return;
            }
            service.startDownload(url, path);
        }

        public void addDownloadListener(OnDownRunnableListener listener) {
            // contains uses equals, so a listener registered twice is still called only once per
            // event.
            if (!service.listeners.contains(listener))
                service.listeners.add(listener);
        }

        public void stopDownload() {
            service.stopDownload();
        }

        public void setStatusOk(){
            // Calls onUpdateOk ten times; each call sets ratio to 100 and re-posts the completed
            // notification under the same id.
            for (int i=0;i<10;i++){
                service.onUpdateOk();
            }
        }

        public void clearNotify() {
            service.clearNotify();
        }
    }

    private void clearNotify() {
        manager.cancel(notifiId);
    }

    private boolean isDownloading() {
        // Both checks are needed, because clearStatus nulls the runnable on every end state while
        // also resetting status.
        return status == STATUS_DOWNLING && mDownRunnable != null;
    }

    private void stopDownload() {
        if (isDownloading()) {
            //取消下载任务
            Archer.getInstance().close(mDownRunnable);
            // Resets to idle right away, so isDownloading turns false and a new download can be
            // started at once.
            clearStatus(STATUS_IDLE);
        }
    }

    private void clearStatus(int newStatus) {
        // Shared by complete, failure, cancel and stop: it drops the runnable handle and zeroes
        // ratio, so it runs after any notification that should show the last percentage.
        mDownRunnable = null;
        status = newStatus;
        ratio = 0;
    }

    private void startDownload(String url, String path) {
        Log.d(TAG, "startDownload" + url);
        // Each callback updates this service's state and notification first, then passes the same
        // arguments to every registered listener.
        mDownRunnable = (DownRunnable) new DownRunnable(this)
                .setUrl(url)
                .setListener(new OnDownRunnableListener() {

                    @Override
                    public void onProgress(long startPosition, long currentSize, long contentSize) {
                        status = STATUS_DOWNLING;
                        updateNotification(currentSize, contentSize);
                        for (int i = 0; i < listeners.size(); i++) {
                            listeners.get(i).onProgress(startPosition, currentSize, contentSize);
                        }
                    }

                    @Override
                    public void onComplete(int statusCode, String saveFilePath) {
                        // Posts the 100% notification, then marks STATUS_OK so that a later
                        // notification tap can install the file.
                        onUpdateOk();
                        clearStatus(STATUS_OK);
                        // Stored after clearStatus; together with STATUS_OK, this enables the
                        // install broadcast.
                        apkpath = saveFilePath;
                        for (int i = 0; i < listeners.size(); i++) {
                            listeners.get(i).onComplete(statusCode, saveFilePath);
                        }
                    }

                    @Override
                    public void onPreview(long startPosition, long contentLenght) {
                        // Shows the resume offset as the starting percentage: for example, 1 MB
                        // already saved of 4 MB gives 25%.
                        updateNotification(startPosition, contentLenght);
                        for (int i = 0; i < listeners.size(); i++) {
                            listeners.get(i).onPreview(startPosition, contentLenght);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        // The failure notification is built before clearStatus, so it shows the
                        // percentage reached when the download failed.
                        onUpdateFail();
                        clearStatus(STATUS_IDLE);
                        for (int i = 0; i < listeners.size(); i++) {
                            listeners.get(i).onFailure(statusCode, errorMsg);
                        }
                    }

                    @Override
                    public void onCancel(int statusCode, String msg) {
                        // As with failure, the stop notification keeps the reached percentage
                        // because clearStatus runs after it.
                        onUpdateCancel();
                        clearStatus(STATUS_IDLE);
                        for (int i = 0; i < listeners.size(); i++) {
                            listeners.get(i).onCancel(statusCode, msg);
                        }
                    }
                })
                .create();

        // status is set only after the task is handed to Archer; until then, isDownloading is
        // false.
        Archer.getInstance().downOperate(this, mDownRunnable);

        status = STATUS_DOWNLING;
    }

    private void onUpdateOk() {
        Log.d(TAG, "onUpdateOk");
        ratio = 100;
        sendNotifycation("下载完成..." + ratio + "%");
    }

    private void onUpdateFail() {
        sendNotifycation("下载失败..." + ratio + "%");
    }

    private void onUpdateCancel() {
        sendNotifycation("下载停止..." + ratio + "%");
    }

    private void updateNotification(long offset, long size) {
        // Multiplies in long before dividing and casting: an offset of 512000 and a size of
        // 2048000 give 51200000 / 2048000 = 25.
        int tmp = (int) (offset * 100 / size);
        // Repeated percentages are skipped, so the notification is posted at most once per percent
        // change rather than on every progress callback.
        if (ratio != tmp) {
            ratio = tmp;
            Log.d(TAG, "updateNotification " + ratio);
            sendNotifycation("下载中..." + ratio + "%");
        }
    }

    private void sendNotifycation(String args) {
        Notification tip = createNotifycation(args);
        manager.notify(notifiId, tip);
    }

    private Notification createNotifycation(String args) {
        Notification.Builder builder = new Notification.Builder(this)
                .setContentIntent(clickIntent)
                .setSmallIcon(icon)
                .setContentTitle(appname + args)
                .setProgress(100, ratio, false)
                .setTicker(appname + "开始下载");

        // Only the completed notification clears itself when tapped; in-progress notifications
        // stay until they are cancelled by id.
        if (ratio == 100) {
            builder.setAutoCancel(true);
        }

        return builder.build();
    }
}
