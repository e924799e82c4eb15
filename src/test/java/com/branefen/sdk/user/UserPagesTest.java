package com.branefen.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.branefen.sdk.user.Pages.click;
import static com.branefen.sdk.user.Pages.type;
import static com.branefen.sdk.user.Pages.view;
import static testing.MainLooper.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.callback.SDKCallBack;
import com.branefen.sdk.common.callback.SDKCallBackUtil;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.common.network.NetWorkManager;
import com.branefen.sdk.pay.adapter.PaywaysAdapter;
import com.branefen.sdk.pay.bean.PayWay;
import com.branefen.sdk.user.fragment.BindPhoneTipFragment;
import com.branefen.sdk.user.fragment.ForgetPasswordFragment;
import com.branefen.sdk.user.fragment.ForgetPasswordSelectAccountFragment;
import com.branefen.sdk.user.fragment.ForgetResetPwdFragment;
import com.branefen.sdk.user.fragment.LoginByAccount;
import com.branefen.sdk.user.fragment.RealnameFragment;
import com.branefen.sdk.user.view.AccountInfoView;
import com.branefen.sdk.user.view.RealNameView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.StandInServer;

/** Phone binding, real-name, password reset and pay ways, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UserPagesTest {

    /**
     * P1 receives the codes in these tests and P2 is a second valid number; ID is an identity
     * number the pages accept.
     */
    private static final String P1 = "13800000001", P2 = "13900000002", ID = "11010519491231002X";
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    /**
     * Filled by the SDK callback: login on login success, promo and promoFail on the promotion
     * results that binding on request reports.
     */
    private JSONObject login, promo;
    private String promoFail;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().start(StandInServer.DEFAULT_PORT);
        // Initialised with the application before any page sends a request.
        NetWorkManager.getInstance().init(app);
        SDKCallBackUtil.setCallBack(new SDKCallBack() {
            public void onLoginSuccess(JSONObject user) { login = user; }
            public void onLoginFail(String message) { }
            public void onPromotionSuccess(JSONObject result) { promo = result; }
            public void onPromotionFail(String message) { promoFail = message; }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Every account created here uses the password secret1. In these tests forceBind 1 gives a
     * closable bind page after login, 2 a forced one and 0 none, while identityStatus 1 gives the
     * real-name page.
     */
    private StandInServer.Account acct(String name, int forceBind, int identity, String mobile) {
        StandInServer.Account a = server.addAccount(name, StandInServer.md5("secret1"));
        a.forceBind = forceBind;
        a.identityStatus = identity;
        a.mobile = mobile;
        return a;
    }

    /** The game opens the user page of that type; the started intent is then run. */
    private UserActivity open(String type) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent comes from actionActivity itself, so the extras under test are the ones the
        // game would send.
        UserActivity.actionActivity(game, type, false);
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(UserActivity.class, intent).setup().get();
    }

    /** Account login page, filled with the account last used (history), as for a returning player. */
    private UserActivity loginPage(String name) {
        login = null;
        // Deleting the current user prevents auto login; the history holds the MD5 of secret1, so
        // the account page opens prefilled and logs in with one click.
        UserManager.getInstance().deleteUser();
        XUser h = new XUser();
        h.setAccount(name);
        h.setPassword(StandInServer.md5("secret1"));
        UserManager.getInstance().saveUserHistory(h);
        return open(UserActivity.TYPE_LOGIN);
    }

    private UserActivity signIn(String name) throws InterruptedException {
        UserActivity a = loginPage(name);
        click(a, "btn_enter_game");
        // Done once the page moves on to a follow-up page or the login callback fires; a login
        // that finishes the activity leaves the account page on top, hence both conditions.
        waitFor(() -> !(a.getTopFragment() instanceof LoginByAccount) || login != null);
        return a;
    }

    private static void waitToast(String text) throws InterruptedException {
        // Waits for that exact text, then resets so a later wait cannot match this toast again.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    private String str(String name) {
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    /** Sends a code to P1 and waits for the server's answer. */
    private String sendCode(UserActivity a) throws InterruptedException {
        type(a, "edt_phone", P1);
        click(a, "btn_send_code");
        waitToast("验证码已发送");
        return server.smsCodes.get(P1);
    }

    @Test
    public void bindPhoneAfterLogin() throws Exception {
        acct("player01", 1, 2, null);
        UserActivity a = signIn("player01");
        // forceBind 1 puts the bind page after login, and the login callback waits until binding
        // ends.
        assertTrue(a.getTopFragment() instanceof BindPhoneTipFragment);
        // A seven-digit number fails the local phone check.
        type(a, "edt_phone", "1380000");
        click(a, "btn_send_code");
        assertEquals(str("xf_tip_input_valid_phone"), ShadowToast.getTextOfLatestToast());
        String code = sendCode(a);
        // A code is tied to the number it was sent to: the same code with P2 is refused locally.
        type(a, "edt_phone", P2);
        type(a, "edt_code", code);
        click(a, "btn_bind");
        assertEquals(str("xf_tip_no_send_code"), ShadowToast.getTextOfLatestToast());
        type(a, "edt_phone", P1);
        type(a, "edt_code", code);
        click(a, "btn_bind");
        waitFor(() -> login != null);
        assertEquals("player01", login.getString("account"));
        assertEquals(P1, server.accounts.get("player01").mobile);
        // Binding updates the server record and sets the local user's mobile status to 1.
        assertEquals(1, UserManager.getInstance().getUser().getMobile_status());
    }

    @Test
    public void bindPhoneCloseDontRemindAndForced() throws Exception {
        acct("player01", 1, 2, null);
        UserActivity a = signIn("player01");
        ((CheckBox) view(a, "checkbox")).setChecked(true);
        // With the checkbox ticked, closing reports login success at once.
        click(a, "iv_right");
        assertEquals("player01", login.getString("account"));
        // Not reminded again at the next login of that user.
        a = signIn("player01");
        // The next login of the same user skips the bind page and finishes directly.
        assertTrue(a.isFinishing());
        // Forced: no close, back ignored.
        acct("player02", 2, 2, null);
        a = signIn("player02");
        assertEquals(View.INVISIBLE, view(a, "iv_right").getVisibility());
        a.onBackPressed();
        assertTrue(a.getTopFragment() instanceof BindPhoneTipFragment);
        // signIn reset login to null, so this shows back produced no callback.
        assertNull(login);
        assertFalse(a.isFinishing());
    }

    private void loggedIn(StandInServer.Account acc) {
        // Creates a session without the UI: a token on the server account and the same user saved
        // locally, so TYPE_BIND requests run as that user.
        acc.token = "tok" + acc.userId;
        XUser u = new XUser();
        u.setUser_id(acc.userId);
        u.setAccount(acc.account);
        u.setToken(acc.token);
        u.setIdentity_status(acc.identityStatus);
        UserManager.getInstance().saveUser(u);
    }

    @Test
    public void bindPhoneOnRequest() throws Exception {
        loggedIn(acct("player01", 0, 2, P2));
        UserActivity a = open(UserActivity.TYPE_BIND);
        waitFor(() -> promo != null);
        // An account that already has a mobile gets status 1 back at once, and the page finishes
        // without showing.
        assertEquals(1, promo.getInt("mobile_bind_status"));
        assertTrue(a.isFinishing());

        // Cleared so the next waitFor waits for a new result instead of passing on the old one.
        promo = null;
        loggedIn(acct("player02", 1, 2, null));
        UserActivity b = open(UserActivity.TYPE_BIND);
        waitFor(() -> b.getTopFragment() instanceof BindPhoneTipFragment);
        // Opened on request, the bind page hides the checkbox.
        assertEquals(View.GONE, view(b, "checkbox").getVisibility());
        String code = sendCode(b);
        type(b, "edt_code", code.equals("000000") ? "111111" : "000000");
        click(b, "btn_bind");
        waitFor(() -> promoFail != null);
        // A wrong code reports failure through onPromotionFail and leaves the page open for
        // another try.
        assertEquals("验证码错误", promoFail);
        type(b, "edt_code", code);
        click(b, "btn_bind");
        waitFor(() -> promo != null);
        assertEquals(P1, server.accounts.get("player02").mobile);
        assertTrue(b.isFinishing());

        loggedIn(acct("player03", 1, 2, null));
        UserActivity c = open(UserActivity.TYPE_BIND);
        waitFor(() -> c.getTopFragment() instanceof BindPhoneTipFragment);
        click(c, "iv_right");
        // promoFail still held the earlier error, so this check relies on the close reporting
        // during click() itself.
        assertEquals("取消操作", promoFail);
        assertTrue(c.isFinishing());
    }

    @Test
    public void realNameInLoginFlow() throws Exception {
        acct("player01", 0, 1, null);
        UserActivity a = signIn("player01");
        // identityStatus 1 shows the real-name page after login.
        assertTrue(a.getTopFragment() instanceof RealnameFragment);
        type(a, "edt_realname", "张");
        type(a, "edt_idnumber", "110105194912310021");
        click(a, "btn_confirm");
        // The name error comes first, while the ID number is still one the page refuses.
        assertEquals(str("xf_tip_name_error"), ShadowToast.getTextOfLatestToast());
        type(a, "edt_realname", "张三");
        click(a, "btn_confirm");
        assertEquals(str("xf_tip_idcard_error"), ShadowToast.getTextOfLatestToast());
        type(a, "edt_idnumber", ID);
        click(a, "btn_confirm");
        waitFor(() -> login != null);
        assertEquals("player01", login.getString("account"));
        // The server keeps the submitted name.
        assertEquals("张三", server.accounts.get("player01").name);
        // Close and back also end in login success, unverified.
        acct("player02", 0, 1, null);
        a = signIn("player02");
        click(a, "iv_right");
        assertEquals("player02", login.getString("account"));
        acct("player03", 0, 1, null);
        a = signIn("player03");
        a.onBackPressed();
        assertEquals("player03", login.getString("account"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void realNameViewOfAccountCentre() throws Exception {
        loggedIn(acct("player01", 0, 1, null));
        XUser cache = UserManager.getInstance().getUser();
        // RealNameView reads the user from this static cache; the same object is checked after
        // submitting.
        AccountInfoView.setUserCache(cache);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Hosted in a FrameLayout so the view has a parent to detach from when it closes.
        FrameLayout parent = new FrameLayout(host);
        host.setContentView(parent);
        RealNameView page = new RealNameView(host);
        parent.addView(page.getView());
        View root = page.getView();
        // Spaces around the name are trimmed before sending; a 17-character ID is refused locally.
        type(root, "edt_realname", " 李四 ");
        type(root, "edt_idnumber", "11010519491231002");
        view(root, "btn_confirm").performClick();
        assertEquals(str("xf_tip_idcard_error"), ShadowToast.getTextOfLatestToast());
        type(root, "edt_idnumber", ID);
        view(root, "btn_confirm").performClick();
        // Success removes the view from its parent.
        waitFor(() -> root.getParent() == null);
        assertEquals("李四", server.accounts.get("player01").name);
        assertEquals(0, UserManager.getInstance().getUser().getIdentity_status());
        // The stored user and the cached object both end with status 0, so the view updates the
        // very object it was given.
        assertEquals(0, cache.getIdentity_status());
        // A verified user sees the form filled and read-only.
        AccountInfoView.setUserCache(cache);
        View done = new RealNameView(host).getView();
        EditText name = view(done, "edt_realname");
        assertEquals("李四", name.getText().toString());
        assertFalse(name.isEnabled());
        assertEquals(View.GONE, view(done, "btn_confirm").getVisibility());
    }

    @Test
    public void forgottenPassword() throws Exception {
        // Two accounts on P1, so the reset flow asks which account to change.
        acct("player01", 0, 2, P1);
        acct("player02", 0, 2, P1);
        UserActivity a = loginPage("player01");
        click(a, "tv_forget");
        assertTrue(a.getTopFragment() instanceof ForgetPasswordFragment);
        type(a, "edt_phone", "12345");
        click(a, "btn_send_code");
        // This page has its own phone-error string, different from the bind page's.
        assertEquals(str("xf_tip_input_right_phone"), ShadowToast.getTextOfLatestToast());
        String code = sendCode(a);
        type(a, "edt_phone", P2);
        type(a, "edt_code", code);
        click(a, "btn_enter_game");
        // This refusal is awaited with waitToast instead of being read straight after click().
        waitToast("请先获取验证码");
        type(a, "edt_phone", P1);
        type(a, "edt_code", code);
        click(a, "btn_enter_game");
        waitFor(() -> a.getTopFragment() instanceof ForgetPasswordSelectAccountFragment);
        ListView lv = view(a, "lv");
        // Picks row 1, player02; draining the looper lets the page switch happen before the
        // assertion.
        lv.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getTopFragment() instanceof ForgetResetPwdFragment);
        assertEquals("账号: player02", ((TextView) view(a, "tv_tip")).getText().toString());
        // A three-character password is refused locally.
        type(a, "edt_input_pwd", "abc");
        click(a, "btn_next");
        assertEquals(str("xf_sdk_pwd_error"), ShadowToast.getTextOfLatestToast());
        type(a, "edt_input_pwd", "newpass1");
        click(a, "btn_next");
        // Success returns to the account page with player02 filled in and the new hash on the
        // server; one click then logs in, so the page holds a matching password.
        waitFor(() -> a.getTopFragment() instanceof LoginByAccount);
        assertEquals(StandInServer.md5("newpass1"), server.accounts.get("player02").md5);
        assertEquals("player02", ((EditText) view(a, "edt_account")).getText().toString());
        click(a, "btn_enter_game");
        waitFor(() -> login != null);
        assertEquals("player02", login.getString("account"));
    }

    @Test
    public void payWayList() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ListView lv = new ListView(host);
        host.setContentView(lv);
        // Two pay ways with the second selected; rows are laid out once the looper is drained.
        PaywaysAdapter adapter = new PaywaysAdapter(host, Arrays.asList(way(3, "支付宝"), way(315, "银行卡")));
        adapter.setSelectItem(1);
        lv.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, lv.getChildCount());
        // Expected top-left pixel per row as {icon, selection mark}; the mark's colour differs
        // between unselected row 0 and selected row 1.
        int[][] expect = {{0xFF1677FF, 0xFFBDBDBD}, {0xFF2E7D32, 0xFFFF7A00}};
        for (int i = 0; i < 2; i++) {
            View row = lv.getChildAt(i);
            assertEquals(i == 0 ? "支付宝" : "银行卡", ((TextView) view(row, "tv_payname")).getText().toString());
            assertEquals(expect[i][0], pixel(view(row, "iv_icon")));
            assertEquals(expect[i][1], pixel(view(row, "iv_select")));
        }
    }

    private static PayWay way(int type, String name) {
        PayWay w = new PayWay();
        w.setType(type);
        w.setName(name);
        return w;
    }

    private static int pixel(ImageView iv) {
        // Top-left pixel of the view's bitmap; a drawable that is not a BitmapDrawable fails with
        // ClassCastException.
        return ((BitmapDrawable) iv.getDrawable()).getBitmap().getPixel(0, 0);
    }
}
