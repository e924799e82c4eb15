/*
 * Drives the SDK's sign-in screens under Robolectric the way a host game would. A bare Activity is
 * handed to EagleSDK.init as the game, and an SDKCallBack writes the login outcome into result.
 * UserActivity is built from the intent the game started. Pages are then switched and the account
 * form is filled by looking up views by resource id name. The test polls until the callback fires
 * or about ten seconds pass, and the server is stopped in finally whatever happens.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.branefen.sdk.common.base.SupportFragment;
import com.branefen.sdk.common.callback.SDKCallBack;
import com.branefen.sdk.common.callback.SDKCallBackUtil;
import com.branefen.sdk.user.UserActivity;
import com.dalrerio.mixsdk.sdk.EagleSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * The game's part, and no more: start the SDK, open its login page, sign in with an account.
 * Run: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /**
     * Stays null until onLoginSuccess or onLoginFail runs; the wait loop below ends as soon as it
     * is set.
     */
    private String result;

    @Test
    public void signIn() throws Exception {
        StandInServer server = new StandInServer().start(StandInServer.DEFAULT_PORT);
        // The password is passed to the server as its MD5.
        StandInServer.Account account = server.addAccount("player01", StandInServer.md5("secret1"));
        account.mobile = "13800138000";
        account.name = "张三";
        account.identity = "11010519491231002X";
        account.identityStatus = 0;
        try {
            // setup() takes the Activity through create, start and resume, so it can start other
            // activities.
            Activity game = Robolectric.buildActivity(Activity.class).setup().get();
            EagleSDK.getInstance().init(game);
            SDKCallBackUtil.setCallBack(new SDKCallBack() {
                public void onLoginSuccess(JSONObject user) {
                    result = "login success: " + user;
                }

                public void onLoginFail(String message) {
                    result = "login failed: " + message;
                }

                public void onPromotionSuccess(JSONObject reply) {
                }

                public void onPromotionFail(String message) {
                }
            });

            // Robolectric records started activities instead of launching them, so the recorded
            // intent is fetched and the page is built from it by hand, keeping its extras.
            UserActivity.actionActivity(game, UserActivity.TYPE_LOGIN, false);
            Intent opened = shadowOf(game).getNextStartedActivity();
            UserActivity page = Robolectric.buildActivity(UserActivity.class, opened).setup().get();
            // Printing before and after the click shows which fragment became the top of the page
            // stack.
            printPage(page);
            click(page, "layout_login_account");
            printPage(page);
            type(page, "edt_account", "player01");
            type(page, "edt_pwd", "secret1");
            click(page, "btn_enter_game");
            // Each round drains the paused main looper so anything posted to it runs, then sleeps
            // 20 ms so background threads can progress; 500 rounds cap the wait near 10 seconds,
            // after which result may still print as null.
            for (int i = 0; i < 500 && result == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            System.out.println("game callback: " + result);
        } finally {
            server.stop();
        }
    }

    private static void printPage(UserActivity page) {
        SupportFragment top = page.getTopFragment();
        System.out.println("page: " + top.getClass().getSimpleName());
    }

    /**
     * Only the top fragment's view is searched; getIdentifier returns 0 for a name it does not
     * know.
     */
    private static View view(UserActivity page, String name) {
        return page.getTopFragment().getView().findViewById(
                page.getResources().getIdentifier(name, "id", page.getPackageName()));
    }

    private static void type(UserActivity page, String name, String text) {
        ((EditText) view(page, name)).setText(text);
    }

    private static void click(UserActivity page, String name) {
        view(page, name).performClick();
        // Idling lets work the click posted to the main looper finish before the next step reads
        // the page.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
