/*
 * Walks EagleUpdate through its update check, dialogs, DownloadService download and install
 * intents under Robolectric. One StandInServer per class serves version data and a seeded 2 MiB
 * APK, and tests set its fields to pick a branch. versionCode 1 means no update; 5 with updateType
 * 1 shows a soft dialog, and with 2 a forced one. The listener appends "need" or "not" to calls,
 * and that order is the main check. Dialogs are found through ShadowDialog and driven by clicking
 * views looked up by resource name.
 */
package com.dalrerio.plugins.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLooper.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.calbetor.archer.runnables.DownRunnable;
import com.dalrerio.mixsdk.sdk.EagleSDK;
import com.dalrerio.mixsdk.sdk.impl.listeners.IEagleUpdateListener;
import com.dalrerio.plugins.update.views.CancelUpdateDialog;
import com.dalrerio.plugins.update.views.CheckNetWorkDialog;
import com.dalrerio.plugins.update.views.FlowTitleDialog;
import com.dalrerio.plugins.update.views.ForceUpdateDialog;
import com.dalrerio.plugins.update.views.SoftUpdateDialog;
import com.dalrerio.plugins.update.views.UpdateingDialog;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EagleUpdateTest {

    /**
     * Static so one server serves the whole class; noNetworkAndServerFailureShowTheNetworkDialog
     * stops it and starts a new one on the same port.
     */
    private static StandInServer server;
    private static File filesDir;
    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes, filled from seed 3 in startServer.
     */
    private static final byte[] APK = new byte[2 * 1024 * 1024];

    private Activity activity;
    /**
     * Each test gets a new instance from JUnit, so calls starts empty in every test.
     */
    private final List<String> calls = new ArrayList<>();
    private final IEagleUpdateListener listener = new IEagleUpdateListener() {
        @Override
        public void onNotToUpdate() {
            calls.add("not");
        }

        @Override
        public void onNeedToUpdate() {
            calls.add("need");
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        filesDir = Files.createTempDirectory("update").toFile();
        new Random(3).nextBytes(APK);
        Files.write(new File(filesDir, "game.apk").toPath(), APK);
        startServer(StandInServer.DEFAULT_PORT);
    }

    /**
     * Used both at class start and to bring the server back on a known port after a test stops it.
     */
    private static void startServer(int port) throws Exception {
        server = new StandInServer();
        server.filesDir = filesDir;
        server.versionName = "2.0";
        server.versionDesc = "修复问题";
        server.start(port);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        EagleSDK.getInstance().init(activity);
        // Every test starts on Wi-Fi; tests switch to mobile data or no network as needed.
        network(ConnectivityManager.TYPE_WIFI);
        // This resets the package file because the mobile-data test switches it to "missing.apk".
        server.packageFile = "game.apk";
        // the system's part of bindService: the manifest's DownloadService, created and bound
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, DownloadService.class), service.onBind(new Intent()));
    }

    private void network(int type) {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // A negative type means no active network (null); any other type installs a connected
        // NetworkInfo of that type.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void check() {
        EagleUpdate.getInstance(activity).isNeedToUpdate(activity, listener);
    }

    private static Dialog awaitDialog(Class<?> type) throws InterruptedException {
        // Both checks are needed because the latest dialog may still be an earlier one, or one of
        // the right type that has already been dismissed.
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private TextView view(Dialog dialog, String name) {
        // IDs are looked up by name in the app's resources; an unknown name gives 0, and
        // findViewById then returns null.
        return dialog.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private void click(Dialog dialog, String name) {
        view(dialog, name).performClick();
    }

    @Test
    public void noUpdateThenSoftUpdateDeclined() throws Exception {
        server.versionCode = 1;
        check();
        waitFor(() -> calls.size() == 1);
        // versionCode 1 reports no update without showing a dialog.
        assertEquals("[not]", calls.toString());

        server.versionCode = 5;
        server.updateType = 1;
        check();
        Dialog soft = awaitDialog(SoftUpdateDialog.class);
        // The dialog shows "V" followed by the server's versionName "2.0".
        assertEquals("V2.0", view(soft, "soft_version_num").getText().toString());
        assertEquals("修复问题", view(soft, "soft_update_textview_content").getText().toString());
        click(soft, "not_to_update");
        // Showing the soft dialog already adds "need", and declining adds "not", so the list after
        // both checks is [not, need, not].
        assertEquals("[not, need, not]", calls.toString());
    }

    @Test
    public void forcedUpdateOnWifiDownloadsAndInstalls() throws Exception {
        server.versionCode = 5;
        server.updateType = 2;
        check();
        Dialog force = awaitDialog(ForceUpdateDialog.class);
        assertEquals("V2.0", view(force, "version_num").getText().toString());
        // "need" is reported as soon as the forced dialog shows, before any click.
        assertEquals("[need]", calls.toString());
        click(force, "btn_update_now");

        Dialog updating = awaitDialog(UpdateingDialog.class);
        TextView button = view(updating, "update_cancel");
        // The cancel button's text changing signals that the download has completed, and the
        // progress text then ends at 100%.
        waitFor(() -> "立即安装".equals(button.getText().toString()));
        assertEquals("下载完成...100%", view(updating, "text_downloading").getText().toString());
        // The APK is saved under the external files directory with the server's package file name.
        File apk = new File(activity.getExternalFilesDir(null), "game.apk");
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        ShadowNotificationManager notifications = shadowOf(activity.getSystemService(NotificationManager.class));
        assertEquals("游戏下载完成...100%", notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));

        button.performClick();
        // Installing opens an ACTION_VIEW intent for the APK type on a content URI from the update
        // authority, with read permission granted.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.galrifen.jsbbz.hykb.update", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/game.apk"));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // the notification's install action
        activity.sendBroadcast(new Intent("com.dalrerio.update.install"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(install.getData(), shadowOf(activity).getNextStartedActivity().getData());
        assertEquals(0, notifications.size());

        // the install permission granted, forwarded by the game through EagleSDK
        EagleSDK.getInstance().onRequestPermissionResult(EagleUpdate.REQUEST_INSTALL_PACKAGES_CODE,
                new String[]{"android.permission.REQUEST_INSTALL_PACKAGES"}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(install.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void mobileDataShowsTrafficDialogThenFailedDownloadCancels() throws Exception {
        // Mobile data makes the soft update show the traffic warning before downloading, and
        // "missing.apk" makes the download itself fail.
        network(ConnectivityManager.TYPE_MOBILE);
        server.versionCode = 5;
        server.updateType = 1;
        server.packageFile = "missing.apk";
        check();
        click(awaitDialog(SoftUpdateDialog.class), "btn_soft_update_now");
        click(awaitDialog(FlowTitleDialog.class), "capricious_to_update");
        Dialog updating = awaitDialog(UpdateingDialog.class);
        TextView progress = view(updating, "text_downloading");
        // The test waits for the failure text the updating dialog shows when the download fails.
        waitFor(() -> "网络异常或未开启存储权限,下载失败...".equals(progress.getText().toString()));
        click(updating, "update_cancel");

        Dialog cancel = awaitDialog(CancelUpdateDialog.class);
        // Cancelling closes the updating dialog and unbinds DownloadService, leaving no bound
        // connections.
        assertTrue(!updating.isShowing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
        assertEquals("暂不更新", view(cancel, "cancel_exit_game").getText().toString());
        click(cancel, "cancel_exit_game");
        // Only the final "暂不更新" click adds "not", giving [need, not].
        assertEquals("[need, not]", calls.toString());
    }

    @Test
    public void destroyedServiceStopsItsDownload() throws Exception {
        ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class).create();
        DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) controller.get().onBind(new Intent());
        CountDownLatch destroyed = new CountDownLatch(1);
        // This listener blocks in its first onProgress until the service is destroyed. The worker
        // is therefore still mid-download when destroy runs.
        binder.addDownloadListener(new DownRunnable.OnDownRunnableListener() {
            public void onPreview(long currentLength, long contentLength) {
            }

            public void onProgress(long startPosition, long currentLength, long contentLength) {
                calls.add("progress");
                try {
                    destroyed.await();
                } catch (InterruptedException e) {
                    // stopped while waiting
                }
            }

            public void onComplete(int downState, String savePath) {
                calls.add("complete");
            }

            public void onCancel(int downState, String msg) {
            }

            public void onFailure(int downState, String msg) {
            }
        });
        binder.startDownload(server.url("/files/game.apk"), "");
        waitFor(() -> calls.contains("progress"));
        controller.destroy();
        destroyed.countDown();
        Thread.sleep(500);
        // After destroy and a 500 ms grace period no completion arrived, so destroying the service
        // stopped its running download.
        assertFalse(calls.contains("complete"));
    }

    @Test
    public void noNetworkAndServerFailureShowTheNetworkDialog() throws Exception {
        network(-1);
        // With no active network the check shows the network dialog, and calls stays empty.
        check();
        Dialog net = awaitDialog(CheckNetWorkDialog.class);

        network(ConnectivityManager.TYPE_WIFI);
        int port = server.port();
        server.stop();
        // The retry reaches a stopped server and shows a new network dialog instance rather than
        // reusing the old one.
        click(net, "btn_remake_to_update");
        Dialog again = awaitDialog(CheckNetWorkDialog.class);
        assertTrue(again != net);

        // The server comes back on the same port with versionCode 1, so the next retry reports
        // [not] as the first and only call.
        startServer(port);
        server.versionCode = 1;
        click(again, "btn_remake_to_update");
        waitFor(() -> calls.size() == 1);
        assertEquals("[not]", calls.toString());
    }
}
