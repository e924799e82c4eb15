/*
 * Drives the EagleSDK singleton and its helpers (analytics proxy, config task, silent guest login,
 * customer service) under Robolectric against a StandInServer on its default port. The server's
 * collections (analyseReports, suidRequests, accounts, initConfigs, serviceApps) both seed its
 * replies and record what arrived. Asynchronous work is awaited with MainLooper.waitFor on a
 * condition, and then recorded bodies and listener results are asserted. setUp starts a new
 * server, builds a new Activity and re-initialises the singleton with it.
 */
package com.dalrerio.mixsdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;
import static testing.MainLooper.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.common.sdk.GameSDKListener;

import com.dalrerio.mixsdk.analyse.sdk.config.Const;
import com.dalrerio.mixsdk.sdk.did.RalneRexUtils;
import com.dalrerio.mixsdk.sdk.plugin.EagleUser;
import com.dalrerio.mixsdk.sdk.verify.EagleInitConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import ralnerex.customservice.WebViewActivity;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EagleSDKTest {

    private StandInServer server;
    private Activity activity;
    /**
     * A singleton, so state set in one test, such as a saved user, can still be present in the
     * next; init rebinds it to each test's Activity.
     */
    private final EagleSDK sdk = EagleSDK.getInstance();

    @Before
    public void setUp() throws Exception {
        // A fixed port instead of 0, and start returns the server so it can be assigned in one
        // step.
        server = new StandInServer().start(StandInServer.DEFAULT_PORT);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.init(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startForwardsActivityEvents() {
        assertSame(activity, sdk.getContext());
        // The app ID, channel and metadata flag are values init has loaded for this Activity.
        assertEquals(1001, sdk.getAppID());
        assertEquals("hykb", sdk.getExtChannel());
        assertTrue(sdk.getMetaData().getBoolean("ulog.enable"));
        List<String> heard = new ArrayList<>();
        sdk.setActivityCallback(new ActivityCallbackAdapter() {
            public void onDestroy() {
                heard.add("destroy");
            }

            public void onRequestPermissionResult(int code, String[] permissions, int[] results) {
                // Records code, first permission and first result joined, so (100, "p", 0) becomes
                // "100p0".
                heard.add(code + permissions[0] + results[0]);
            }
        });
        sdk.onRequestPermissionResult(100, new String[]{"p"}, new int[]{0});
        sdk.onDestroy();
        // The list order shows both callbacks were forwarded synchronously, in the order the SDK
        // methods were called.
        assertEquals(List.of("100p0", "destroy"), heard);
    }

    private JSONObject report(String what) throws Exception {
        // Locks the same list object while iterating. It returns the "data" object of the first
        // body whose "what" field matches, or null if none does.
        synchronized (server.analyseReports) {
            for (String body : server.analyseReports) {
                if (body.contains("\"what\":\"" + what + "\"")) {
                    return new JSONObject(body).getJSONObject("data");
                }
            }
        }
        return null;
    }

    private long count(String what) {
        // This is a substring count of bodies carrying that "what" value, and it returns 0 when
        // nothing matches.
        return server.analyseReports.stream().filter(b -> b.contains("\"what\":\"" + what + "\"")).count();
    }

    @Test
    public void analyticsReportsArrive() throws Exception {
        // A 300 ms heartbeat interval makes a heartbeat report arrive within the wait.
        Const.HEARTBEAT_INTERVAL = 300;
        String url = sdk.getSDKParams().getString("Eagle_ANALYSE_URL");
        EagleAnalyseProxy proxy = EagleAnalyseProxy.getInstance();
        proxy.initAnalyse(activity, 1001, 1, 0, "hykb", "1.3.7", "", url);
        proxy.reportStartUp(activity);
        proxy.reportGameEvent("u1", 2, "s1", "一区", "r1", "勇者", "10");
        proxy.reportPayment("o1", "u1", "p1", "礼包", 6, "s1", "一区", "r1", "勇者", "10");
        proxy.reportToken(1, "u1", "name", "tok", "cu", "cn", 0, "");
        XUser user = new XUser();
        user.setUser_id(42);
        user.setToken("tok");
        // The saved user, not the "u1" argument, supplies the userid of the active report checked
        // below, which is "42".
        UserManager.getInstance().saveUser(user);
        proxy.reportActive("c1", "link", "ev", "g1");
        // The test waits for exactly one active report and at least one heartbeat, after which all
        // earlier reports have also been recorded.
        waitFor(() -> count("active") == 1 && count("heartbeat") > 0);
        String suid = report("install").getString("suid");
        assertEquals(32, suid.length());
        assertEquals(1001, report("startup").getInt("app_id"));
        assertEquals(2, report("game_event").getInt("event"));
        JSONObject payment = report("payment");
        // The amount 6 passed to reportPayment arrives as 600, one hundred times the argument.
        assertEquals(600, payment.getInt("money"));
        assertEquals("o1", payment.getString("order_id"));
        assertEquals("tok", report("token").getString("token"));
        assertEquals("42", report("active").getString("userid"));
        assertEquals(5, report("heartbeat").getInt("event"));
        // Install and payment carry the same 32-character suid.
        assertEquals(suid, report("payment").getString("suid"));

        // a second start: no second install, the stored suid is reused
        proxy.initAnalyse(activity, 1001, 1, 0, "hykb", "1.3.7", "u1", url);
        proxy.reportStartUp(activity);
        waitFor(() -> count("startup") == 2);
        // The second init with "u1" reuses the stored suid: install is still counted once, the
        // server saw one suid request, and every report contains that suid.
        assertEquals(1, count("install"));
        assertEquals(1, server.suidRequests.size());
        assertTrue(server.analyseReports.stream().allMatch(b -> b.contains(suid)));
    }

    @Test
    public void initConfigReachesListener() throws Exception {
        // The config JSON is keyed by the app ID "1001" that init loaded.
        server.initConfigs.put("1001", "{\"notice\":\"维护公告\"}");
        List<EagleInitConfig> got = new ArrayList<>();
        ConfigTask task = new ConfigTask();
        task.setListener((code, result) -> got.add(result));
        task.startTask();
        waitFor(() -> got.size() == 1);
        assertEquals("维护公告", got.get(0).getData().getString("notice"));

        // With the server stopped, the task still calls the listener, passing a null result.
        server.stop();
        ConfigTask down = new ConfigTask();
        down.setListener((code, result) -> got.add(result));
        down.startTask();
        waitFor(() -> got.size() == 2);
        assertNull(got.get(1));
    }

    @Test
    public void guestIsSavedAndReused() throws Exception {
        List<String> got = new ArrayList<>();
        GameSDKListener listener = new GameSDKListener() {
            public void onSucc(com.alibaba.fastjson.JSONObject data, String msg) {
                got.add(data.getString("account") + "/" + data.getString("token"));
            }

            public void onFail(String msg, int code) {
                got.add(code + msg);
            }
        };
        // The first call creates a guest account; its account and token must match the user
        // UserManager saved and the SDK's UToken.
        XSilentLogin.SilentLogin(listener);
        waitFor(() -> got.size() == 1);
        XUser first = UserManager.getInstance().getUser();
        assertEquals(first.getAccount() + "/" + first.getToken(), got.get(0));
        assertEquals(first.getToken(), sdk.getUToken().getToken());

        XSilentLogin.SilentLogin(listener);
        waitFor(() -> got.size() == 2);
        XUser second = UserManager.getInstance().getUser();
        assertEquals(second.getAccount() + "/" + second.getToken(), got.get(1));
        assertEquals(first.getAccount(), second.getAccount());
        // The second login reuses the saved guest, so the server still holds one account.
        assertEquals(1, server.accounts.size());

        server.accounts.clear();
        XSilentLogin.SilentLogin(listener);
        waitFor(() -> got.size() == 3);
        // Once the server forgets the account, login fails and onFail reports code 2001 followed
        // by the server's message.
        assertEquals("2001游客账号或密码错误", got.get(2));
    }

    @Test
    public void customerServiceCarriesEntity() throws Exception {
        server.serviceApps.add("app1");
        EagleService.getInstance().init(sdk.getSDKParams());
        XUser user = new XUser();
        user.setUser_id(42);
        user.setToken("tok");
        UserManager.getInstance().saveUser(user);
        UserExtraData role = new UserExtraData();
        role.setServerName("一区");
        role.setRoleName("勇者");
        role.setRoleLevel("");
        role.setVip("null");
        EagleUser.getInstance().submitExtraData(role);

        // An app ID absent from serviceApps starts no activity, even after the main looper has
        // run.
        EagleService.getInstance().openCustomerService("");
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        EagleService.getInstance().openCustomerService("app1");
        Intent[] started = new Intent[1];
        // The intent is captured in a one-element array because the lambda cannot assign a local
        // variable.
        waitFor(() -> (started[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
        Activity page = Robolectric.buildActivity(WebViewActivity.class, started[0]).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        // The WebView is the first child of the first child of the content view.
        WebView web = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // The server and role names appear UTF-8 percent-encoded. The empty role level and the
        // "null" VIP both become "null", and the user id and token come from the saved user.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.url("/service/page") + "?appId=app1&c=1&sc=0&extc=hykb&deviceId="
                + RalneRexUtils.getDeviceID(activity) + "&uid=42&loginToken=tok&regionServer=%E4%B8%80%E5%8C%BA&charLevel=null&charName=%E5%8B%87%E8%80%85&vipLevel=null&"));
    }
}
