/*
 * Robolectric tests for two other channel adapters. Each test picks its adapter by writing
 * adapter_class and activity_class into the shared config map, and runs under that channel's own
 * application class through @Config. They check the channel stubs' static counters and report
 * lists for init retries, login payloads, role reports, payment, logout, switch and exit, along
 * with the requests the stub server received.
 */
package com.ky.com.usdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.calberen.agent.quick.SplashActivity;
import com.jiaozi.sdk.union.api.JzUnionSDK;
import com.ky.com.usdk.model.MemInfo;
import com.ky.com.usdk.tool.Util;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The two other channel builds, where their path differs from the shipped channel's.
 */
public class ChannelsTest extends SdkTestBase {

    /**
     * Overrides the config keys that the SDK reads to pick its adapter and activity classes. Call
     * it before launchGame or loggedIn.
     */
    private static void channel(String adapter, String activity) {
        Util.channelConfigMap.put("adapter_class", adapter);
        Util.channelConfigMap.put("activity_class", activity);
    }

    private static void quick() {
        channel("com.calberen.agent.quick.QuickAgentAdapter", "com.calberen.agent.quick.QuickAgentActivity");
    }

    private static void jiaozi() {
        channel("com.ky.com.usdk.agent.BianmaAgentAdapter", "com.ky.com.usdk.agent.BianmaAgentActivity");
    }

    @Test
    @Config(application = com.calberen.agent.quick.AgentUsdkApplication.class)
    public void quickInitIsRetriedAndLoginRunsTheRealNameCheck() throws Exception {
        quick();
        // The stub fails init twice. After launch one failure has been used up and the next retry
        // is still waiting, so the count reads 1.
        Sdk.initFailures = 2;
        launchGame();
        assertEquals(1, Sdk.initFailures);          // the retry waits 2 s
        idleUntil(() -> Sdk.initFailures == 0 && MemInfo.info != null && events.contains("login:" + MemInfo.info), 20);
        assertTrue(QuickSDK.getInstance().isLandScape());
        JSONObject login = server.received("login").get(0);
        assertEquals("10001", login.getString("uid"));
        assertTrue(login.getString("token").startsWith("token-10001-"));
        // The login request carries uid, a token prefixed with the uid, and channelType 1.
        assertEquals(1, login.getInt("channelType"));
        // Login runs exactly one real-name check through the channel's Extend stub.
        assertEquals(1, Extend.realNameChecks);
    }

    @Test
    @Config(application = com.calberen.agent.quick.AgentUsdkApplication.class)
    public void quickRolesAndUnpaidOrder() throws Exception {
        quick();
        USDK usdk = USDK.manager(loggedIn());
        usdk.uploadRoleInfo(GameJobsTest.role("r1", "勇者", "1"));
        // After two uploads the stub holds five reports in this order: the level 1 create and
        // update pair appears twice, followed by the level 5 update.
        usdk.uploadRoleInfo(GameJobsTest.role("r1", "勇者", "5"));
        assertEquals(Arrays.asList("create:r1:1", "update:r1:1", "create:r1:1", "update:r1:1", "update:r1:5"),
                User.roleReports);

        usdk.pay(PayTest.order("cp9"));
        idleUntil(() -> "渠道支付失败".equals(ShadowToast.getTextOfLatestToast()), 10);
        // The stub records one order as colon-joined fields. Its refusal becomes the 充值失败
        // broadcast and the failed pay event.
        assertEquals(Arrays.asList("U1001O00000001:1:6.0"), Payment.orders);
        Bundle paid = null;
        // The last ACTION_USDK_PAY broadcast wins, so its data bundle is the result that gets
        // checked.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (intent.getAction().endsWith("ACTION_USDK_PAY")) {
                paid = intent.getBundleExtra("data");
            }
        }
        assertFalse(paid.getBoolean("success"));
        assertEquals("充值失败", paid.getString("msg"));
        idleUntil(() -> events.contains("pay:false:充值失败"), 5);
    }

    @Test
    @Config(application = com.calberen.agent.quick.AgentUsdkApplication.class)
    public void quickLogoutAndSwitchBothLogOutAndExitUsesTheChannelDialog() throws Exception {
        quick();
        USDK usdk = USDK.manager(loggedIn());
        usdk.logout();
        // count matches event prefixes. Here both logout and switch produce logout events, and
        // neither produces a switch event.
        idleUntil(() -> count("logout:{") == 1, 10);
        usdk.login();
        idleUntil(() -> MemInfo.info != null, 20);
        usdk.switchAccount();
        idleUntil(() -> count("logout:{") == 2, 10);
        assertEquals(0, count("switch:"));

        usdk.exitGame();
        idleUntil(() -> events.contains("exit"), 10);
        // With the channel's own exit dialog turned off, exit falls back to the SDK's confirm tip.
        QuickSDK.showExitDialog = false;
        usdk.exitGame();
        assertEquals("确定要退出游戏吗？", GameJobsTest.text(ShadowDialog.getLatestDialog(), "ky_tips_content"));
    }

    @Test
    @Config(application = com.calberen.agent.quick.AgentUsdkApplication.class)
    public void quickSplashOpensTheNextActivityOrClosesWhenBroughtToFront() {
        // setup runs the splash; after 2 s of main-looper time it opens the configured next
        // activity and finishes.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.calberen.dialog.YFJHSplashActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A relaunch flagged BROUGHT_TO_FRONT is already finishing after onCreate.
        Intent again = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        assertTrue(Robolectric.buildActivity(SplashActivity.class, again).create().get().isFinishing());
    }

    @Test
    @Config(application = com.ky.com.usdk.agent.AgentUsdkApplication.class)
    public void jiaoziAgreesToPrivacyAndRetriesAFailedLogin() throws Exception {
        jiaozi();
        // The stub fails the first login; a counter of 0 afterwards shows that a retry used the
        // failure up.
        JzUnionSDK.loginFailures = 1;
        loggedIn();
        assertTrue(JzUnionSDK.privacyAgreed);
        assertEquals(0, JzUnionSDK.loginFailures);
        JSONObject login = server.received("login").get(0);
        // This channel sends mem_id rather than uid in the login request.
        assertEquals("10001", login.getString("mem_id"));
        assertTrue(login.getString("token").startsWith("token-10001-"));
    }

    @Test
    @Config(application = com.ky.com.usdk.agent.AgentUsdkApplication.class)
    public void jiaoziCustomLogin() throws Exception {
        jiaozi();
        // With customlogin on and the stub refusing user 10001, the player id comes out as
        // 1001_8_10001.
        Util.channelConfigMap.put("customlogin", "true");
        server.refuseUser("10001");
        launchGame();
        idleUntil(() -> MemInfo.info != null, 20);
        assertEquals("1001_8_10001", MemInfo.info.getPlayer_id());
    }

    @Test
    @Config(application = com.ky.com.usdk.agent.AgentUsdkApplication.class)
    public void jiaoziRoleTypesAndOrderWithTheReportedRole() throws Exception {
        jiaozi();
        USDK usdk = USDK.manager(loggedIn());
        usdk.uploadRoleInfo(GameJobsTest.role("r1", "勇者", "1"));
        usdk.uploadRoleInfo(GameJobsTest.role("r1", "勇者", "2"));
        // On the first upload this channel takes create and enter, and on a level change it takes
        // levelup, the same as the shipped channel.
        assertEquals(Arrays.asList("create:r1:1", "enter:r1:1", "levelup:r1:2"), JzUnionSDK.roleReports);
        usdk.pay(PayTest.order("cp9"));
        idleUntil(() -> !JzUnionSDK.payments.isEmpty(), 10);
        // The recorded payment joins several fields, among them price 6.0, server s1 and role r1
        // from the last reported role.
        assertEquals("U1001O00000001:6.0:s1:r1:U1001O00000001", JzUnionSDK.payments.get(0));
        idleUntil(() -> events.contains("pay:false:支付失败"), 10);
    }

    @Test
    @Config(application = com.ky.com.usdk.agent.AgentUsdkApplication.class)
    public void jiaoziLogoutOrSwitchEndsTheSessionOnceAndLogsInAgain() throws Exception {
        jiaozi();
        USDK usdk = USDK.manager(loggedIn());
        usdk.logout();
        // Here logout ends the session as a switch event and then logs in again, which gives two
        // login events.
        idleUntil(() -> count("login:") == 2, 20);
        assertEquals(1, count("switch:"));
        // A switch from the channel side also logs the channel out. That extra logout must not add
        // another switch or login, which is checked after 500 ms of idling.
        JzUnionSDK.trumpetSwitch();      // it logs the channel out too: that logout ends nothing more
        idleUntil(() -> count("login:") == 3, 20);
        idleFor(500);
        assertEquals(2, count("switch:"));
        assertEquals(3, count("login:"));
    }
}
