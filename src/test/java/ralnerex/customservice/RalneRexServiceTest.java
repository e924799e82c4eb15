/*
 * Runs the customer service entry point against a local StandInServer under Robolectric. init
 * checks its arguments, asks the server about the app id and, on success, starts WebViewActivity.
 * The page then loads a URL built from the entity and offers a file chooser backed by the camera.
 * Results reach the test through a listener that records "success" or the error text. waitFor runs
 * the main looper until the awaited result shows up.
 */
package ralnerex.customservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLooper.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RalneRexServiceTest {

    private StandInServer server;
    private final List<String> results = new CopyOnWriteArrayList<>();
    private final RalneRexService.OnServiceInitListener listener = new RalneRexService.OnServiceInitListener() {
        public void onSuccess() {
            results.add("success");
        }

        public void onFailure(String error) {
            results.add(error);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server; only app1 is registered as served, and another id, such
        // as app2 below, answers 404.
        server = new StandInServer().start(0);
        server.serviceApps.add("app1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ServiceEntity entity() {
        ServiceEntity entity = new ServiceEntity();
        entity.setC("3");
        entity.setSc("7");
        entity.setUid("42");
        entity.setLoginToken("tok");
        // The ampersand and spaces test the query encoding, which must turn this into hero+%26+co.
        entity.setCharName("hero & co");
        return entity;
    }

    /**
     * Takes the WebView as the first child of the first child of the activity's content view, so
     * this depends on the page's layout.
     */
    private static WebView webView(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void initOpensThePageWhichClosesItself() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        RalneRexService.getInstance().init(game, "app1", server.url(""), entity(), listener);
        Intent[] started = new Intent[1];
        // init only starts the activity after the server answers, so the looper runs until an
        // intent appears; success has been reported by then.
        waitFor(() -> (started[0] = shadowOf(game).getNextStartedActivity()) != null);
        assertEquals(List.of("success"), results);

        Activity page = Robolectric.buildActivity(WebViewActivity.class, started[0]).setup().get();
        // Fields left unset on the entity go into the query as the text null, imei is empty and
        // appv is the app's version name.
        assertEquals(server.url("/service/page") + "?appId=app1&c=3&sc=7&extc=null&deviceId=null&uid=42"
                        + "&loginToken=tok&regionServer=null&charLevel=null&charName=hero+%26+co&vipLevel=null&imei=&appv="
                        + page.getPackageManager().getPackageInfo(page.getPackageName(), 0).versionName,
                shadowOf(webView(page)).getLastLoadedUrl());

        ((AndroidJSObject) shadowOf(webView(page)).getJavascriptInterface("control")).closeCustomerService();
        // The page's JavaScript interface named control finishes the activity when it closes the
        // service.
        assertTrue(page.isFinishing());
    }

    @Test
    public void refusalsReachOnFailure() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        RalneRexService service = RalneRexService.getInstance();
        service.init(null, "app1", server.url(""), entity(), listener);
        service.init(game.getApplication(), "app1", server.url(""), entity(), listener);
        service.init(game, "app1", server.url(""), null, listener);
        service.init(game, "", server.url(""), entity(), listener);
        // These four refusals come back synchronously, in call order, without running the looper.
        assertEquals(List.of("the context not allows be null...", "the context not instance of activity",
                "the ServiceEntity not allows be null...", "the serviceAppId not allows be null..."), results);

        // a status other than 200, then no server answering at the host: neither opens the page
        service.init(game, "app2", server.url(""), entity(), listener);
        waitFor(() -> results.size() == 5);
        assertEquals("service status error : 404", results.get(4));
        // Keeps the port, then stops the server so the next init finds nothing listening there;
        // that failure reports the same text as an empty app id.
        int port = server.port();
        server.stop();
        service.init(game, "app1", "http://127.0.0.1:" + port, entity(), listener);
        waitFor(() -> results.size() == 6);
        assertEquals("the serviceAppId not allows be null...", results.get(5));
        // tearDown stops whatever this field holds, so a fresh server is put here.
        server = new StandInServer().start(0);
        // Gives late work time to finish, then checks that neither failure started the page.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void fileChooserOffersCameraAndAlbum() {
        // Builds the page's intent directly instead of through init, with orientation 1.
        Intent intent = new Intent().putExtra(RalneRexService.SERVICEENTITY_TAG, entity())
                .putExtra(RalneRexService.APPID_TAG, "app1")
                .putExtra(RalneRexService.SERVICE_WEB_URL_TAG, server.url("/service/page"))
                .putExtra(RalneRexService.SERVICE_ORIENTATION, "1");
        Activity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = webView(page);
        List<Uri[]> received = new CopyOnWriteArrayList<>();
        ValueCallback<Uri[]> callback = received::add;

        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup items = dialog.findViewById(id(page, "layout_popup_window_content"));
        assertEquals(2, items.getChildCount());
        assertEquals("相机", ((TextView) items.getChildAt(0)).getText().toString());
        assertEquals("从相册选择", ((TextView) items.getChildAt(1)).getText().toString());
        // Cancelling closes the dialog and hands the callback exactly one null.
        dialog.findViewById(id(page, "tv_popup_window_cancel")).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, received.size());
        assertNull(received.get(0));

        // the camera item asks for its permissions and starts once they are granted; it writes a new
        // picture served by the provider, whose uri goes to the page
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);
        clickCamera(page);
        // Clicking the camera item without permissions starts only the permission request; no
        // capture intent is queued behind it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(page).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(page).getNextStartedActivityForResult());
        String[] asked = shadowOf(page).getLastRequestedPermission().requestedPermissions;
        shadowOf(page.getApplication()).grantPermissions(asked);
        // Grants what was asked and delivers the result; the two grant codes assume the page asked
        // for two permissions.
        page.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent capture = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri image = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output uri is built by the provider under its authority and the service_pictures
        // root; the generated IMG_ file name is cut off before comparing.
        assertEquals("content://com.galrifen.jsbbz.hykb.thinkflyservice/service_pictures/", image.toString().replaceAll("IMG_.*", ""));
        // The result carries no data, so the uri the page passes on must be the one it put in
        // EXTRA_OUTPUT.
        shadowOf(page).receiveResult(capture, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{image}, received.get(1));

        // the old-style chooser receives the picture too
        List<Uri> single = new CopyOnWriteArrayList<>();
        shadowOf(webView).getWebChromeClient().openFileChooser(single::add, "image/*", null);
        clickCamera(page);
        capture = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(List.of(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), single);
    }

    private static void clickCamera(Activity page) {
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(id(page, "layout_popup_window_content"))).getChildAt(0).performClick();
    }

    /**
     * Resolves a view id by resource name in the app package; getIdentifier gives 0 for an unknown
     * name.
     */
    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
