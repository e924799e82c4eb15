package com.branefen.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.branefen.sdk.user.Pages.click;
import static com.branefen.sdk.user.Pages.type;
import static com.branefen.sdk.user.Pages.view;
import static testing.MainLooper.waitFor;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.sdk.common.base.SupportFragment;
import com.branefen.sdk.common.callback.SDKCallBack;
import com.branefen.sdk.common.callback.SDKCallBackUtil;
import com.branefen.sdk.common.utils.CacheUtils;
import com.branefen.sdk.user.fragment.DialogTipFragment;
import com.branefen.sdk.user.fragment.LoginByAccount;
import com.branefen.sdk.user.fragment.LoginByAuto;
import com.branefen.sdk.user.fragment.LoginByPhone;
import com.branefen.sdk.user.fragment.LoginByQuickRegist;
import com.branefen.sdk.user.fragment.SelectAccountLoginFragment;
import com.branefen.sdk.user.fragment.UserAgreementFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    private StandInServer server;
    /**
     * Set by the SDK callback on login success or failure; JUnit builds a new instance for each
     * test, so both start as null in every test.
     */
    private JSONObject loggedIn;
    private String loginFail;

    @Before
    public void setUp() throws Exception {
        // Each test starts with player01, whose stored password is the MD5 of secret1.
        server = new StandInServer().start(StandInServer.DEFAULT_PORT);
        server.addAccount("player01", StandInServer.md5("secret1"));
        SDKCallBackUtil.setCallBack(new SDKCallBack() {
            public void onLoginSuccess(JSONObject user) {
                loggedIn = user;
            }

            public void onLoginFail(String message) {
                loginFail = message;
            }

            public void onPromotionSuccess(JSONObject result) {
            }

            public void onPromotionFail(String message) {
            }
        });
    }

    @After
    public void tearDown() {
        // Stopping frees the fixed port for the next test's server.
        server.stop();
    }

    /** Opens the login page as the game does, its requests pointed at the stand-in. */
    private UserActivity open(boolean isSwitch) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class)
                .putExtra("type", UserActivity.TYPE_LOGIN).putExtra("switchAccount", isSwitch);
        // setup() takes the activity through create, start and resume, so its first page is
        // already showing.
        UserActivity activity = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
        return activity;
    }

    private static SupportFragment top(UserActivity a) {
        return a.getTopFragment();
    }

    /** Clicks and waits until the request's toast shows. */
    private static void clickAndWait(UserActivity a, String name) throws InterruptedException {
        // Reset first, so the wait below reacts only to the toast caused by this click.
        ShadowToast.reset();
        view(a, name).performClick();
        // The loading dialog must be up straight after the click and gone once the toast shows, so
        // this helper suits only clicks that send a request ending in a toast.
        assertTrue(a.isShowingDialog());
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertFalse(a.isShowingDialog());
    }

    private UserActivity loginByAccount(String account, String password) throws Exception {
        // In these tests, open(true) always lands on the account page, never on auto login.
        UserActivity a = open(true);
        type(a, "edt_account", account);
        type(a, "edt_pwd", password);
        clickAndWait(a, "btn_enter_game");
        return a;
    }

    @Test
    public void firstPageFollowsStoredLogin() throws Exception {
        // With nothing stored, the first page is phone login; after a successful account login it
        // is auto login, unless switching is requested.
        assertTrue(top(open(false)) instanceof LoginByPhone);
        loginByAccount("player01", "secret1");
        assertTrue(top(open(false)) instanceof LoginByAuto);
        assertTrue(top(open(true)) instanceof LoginByAccount);
        // Removing only the "user" cache entry gives the account page, not the phone page seen at
        // the start, so the earlier login stored more than that entry.
        CacheUtils.remove("user");
        assertTrue(top(open(false)) instanceof LoginByAccount);
    }

    @Test
    public void accountLoginSendsMd5AndKeepsHistory() throws Exception {
        // A wrong password fails at the server: the toast comes from the response and the success
        // callback never fires.
        UserActivity a = loginByAccount("player01", "wrong!");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(loggedIn);
        // Empty fields are refused locally, so click() is enough; performClick still runs the
        // listener even though the button is disabled once the password is empty.
        type(a, "edt_pwd", "");
        click(a, "btn_enter_game");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(view(a, "btn_enter_game").isEnabled());
        type(a, "edt_account", "");
        click(a, "btn_enter_game");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(a, "edt_account", "player01");
        type(a, "edt_pwd", "secret1");
        clickAndWait(a, "btn_enter_game");
        // Success reports the account through the callback and finishes the activity.
        assertEquals("player01", loggedIn.getString("account"));
        assertTrue(a.isFinishing());

        // history: the stored 32-character hash is sent as it is
        loggedIn = null;
        server.addAccount("player02", StandInServer.md5("secret2"));
        a = loginByAccount("player02", "secret2");
        a = open(true);
        // The reopened page shows the most recent account, player02, and the dropdown lists both
        // accounts.
        assertEquals("player02", ((EditText) view(a, "edt_account")).getText().toString());
        click(a, "iv_more");
        // The dropdown list is the second child of ly_account; row 1 here is the older account,
        // player01.
        ViewGroup list = (ViewGroup) ((ViewGroup) view(a, "ly_account")).getChildAt(1);
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).performClick();
        assertEquals("player01", ((EditText) view(a, "edt_account")).getText().toString());
        // Picking a history row fills in a fixed placeholder instead of the stored hash, and the
        // login still succeeds.
        assertEquals("00000000", ((EditText) view(a, "edt_pwd")).getText().toString());
        clickAndWait(a, "btn_enter_game");
        assertEquals("player01", loggedIn.getString("account"));

        a = open(true);
        click(a, "iv_more");
        list = (ViewGroup) ((ViewGroup) view(a, "ly_account")).getChildAt(1);
        ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, list.getChildCount());
        assertEquals("player02", ((EditText) view(a, "edt_account")).getText().toString());

        // a typed password of 32 characters is hashed like any other
        String longPassword = "abcdefghijklmnopqrstuvwxyz012345";
        server.addAccount("player03", StandInServer.md5(longPassword));
        loginByAccount("player03", longPassword);
        assertEquals("player03", loggedIn.getString("account"));
    }

    @Test
    public void autoLoginCountsDownThenLogsIn() throws Exception {
        loginByAccount("player01", "secret1");
        loggedIn = null;
        UserActivity a = open(false);
        // The countdown starts at 2 and ticks once per second of main-looper time; after the
        // second tick the login request starts, and waitFor covers its response.
        assertEquals("player01，2 秒后自动登录", ((TextView) view(a, "tv_login_tip")).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("player01，1 秒后自动登录", ((TextView) view(a, "tv_login_tip")).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> loggedIn != null);
        assertEquals("player01", loggedIn.optString("account"));

        a = open(false);
        // Switching stops the countdown: three more seconds pass without a loading dialog, so no
        // automatic request was sent.
        click(a, "btn_switch");
        assertTrue(top(a) instanceof LoginByAccount);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(a.isShowingDialog());
    }

    @Test
    public void phoneLoginWithCode() throws Exception {
        UserActivity a = open(false);
        // A five-digit number is refused before any request.
        type(a, "edt_account", "12345");
        click(a, "btn_send_code");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(a, "edt_account", "13800001111");
        type(a, "edt_code", "123456");
        // Confirming before a code was requested for this number is refused locally.
        click(a, "btn_next");
        assertEquals("请先向该手机号获取验证码", ShadowToast.getTextOfLatestToast());

        clickAndWait(a, "btn_send_code");
        // The send button stays disabled after a successful send.
        assertFalse(view(a, "btn_send_code").isEnabled());
        String code = server.smsCodes.get("13800001111");
        // Picks a wrong code that cannot equal the real one.
        type(a, "edt_code", code.equals("000000") ? "111111" : "000000");
        click(a, "btn_next");
        // A wrong code brings up an error dialog page instead of a toast; btn_confirm closes it so
        // the code field is on top again.
        waitFor(() -> top(a) instanceof DialogTipFragment);
        assertEquals("验证码错误", ((TextView) view(a, "tv_message")).getText().toString());
        click(a, "btn_confirm");

        type(a, "edt_code", code);
        clickAndWait(a, "btn_next");
        assertEquals("13800001111", loggedIn.getString("account"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void phoneWithSeveralAccountsPicksOne() throws Exception {
        // Two accounts share one number, so the code login asks which account to use.
        server.addAccount("player02", "x").mobile = "13900002222";
        server.accounts.get("player01").mobile = "13900002222";
        UserActivity a = open(false);
        type(a, "edt_account", "13900002222");
        clickAndWait(a, "btn_send_code");
        type(a, "edt_code", server.smsCodes.get("13900002222"));
        clickAndWait(a, "btn_next");
        assertTrue(top(a) instanceof SelectAccountLoginFragment);
        ListView lv = view(a, "lv");
        assertEquals(2, lv.getCount());
        // Row 1 logs in player02; the login response arrives asynchronously.
        shadowOf(lv).performItemClick(1);
        waitFor(() -> loggedIn != null);
        assertEquals("player02", loggedIn.getString("account"));
    }

    @Test
    public void quickRegistrationSavesScreenshot() throws Exception {
        // The storage permission lets the page save its screenshot.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserActivity a = open(true);
        click(a, "layout_login_qucik");
        assertTrue(top(a) instanceof LoginByQuickRegist);
        // The page first loads a generated account; once the loading dialog closes, edit_account
        // holds it.
        waitFor(() -> !a.isShowingDialog());
        String account = ((EditText) view(a, "edit_account")).getText().toString();
        assertTrue(account.matches("xf\\d{8}"));
        type(a, "edit_pwd", account);
        click(a, "id_login_button");
        // A password equal to the account, and an account that looks like a phone number, are both
        // refused locally.
        assertEquals("账号和密码不能相同", ShadowToast.getTextOfLatestToast());
        type(a, "edit_account", "13800001111");
        click(a, "id_login_button");
        assertEquals("账号不能是手机号", ShadowToast.getTextOfLatestToast());

        type(a, "edit_account", account);
        type(a, "edit_pwd", "newpass9");
        click(a, "id_login_button");
        waitFor(() -> loggedIn != null);
        assertEquals(account, loggedIn.getString("account"));
        // The server keeps the MD5 of the new password, and exactly one image appears under
        // galrifen/images in external storage.
        assertEquals(StandInServer.md5("newpass9"), server.accounts.get(account).md5);
        File[] images = new File(Environment.getExternalStorageDirectory(), "galrifen/images").listFiles();
        assertNotNull(images);
        assertEquals(1, images.length);
    }

    @Test
    public void agreementFromEachPageAndCancel() {
        UserActivity a = open(true);
        // Opens the agreement from the account page and then from the phone page, closing it with
        // back each time; the loop ends on the quick registration page.
        for (String page : new String[]{"layout_login_phone", "layout_login_qucik"}) {
            click(a, "tv_xf_agreement");
            assertTrue(top(a) instanceof UserAgreementFragment);
            a.onBackPressed();
            click(a, page);
        }
        click(a, "tv_xf_agreement");
        assertTrue(top(a) instanceof UserAgreementFragment);
        // The agreement's own back icon returns to the page it was opened from.
        click(a, "iv_back");
        assertTrue(top(a) instanceof LoginByQuickRegist);

        a = open(true);
        // Back on the first page cancels login: the failure callback receives the message and the
        // activity finishes.
        a.onBackPressed();
        assertEquals("取消登录", loginFail);
        assertTrue(a.isFinishing());
    }
}
