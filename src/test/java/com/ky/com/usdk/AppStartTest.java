/*
 * Robolectric tests of what the SDK does by itself at startup: loading the asset configs and
 * plug-ins, the update check and its dialog, crash reporting, the notice, emulator detection and
 * the installed-app report. They drive a stub server through SdkTestBase helpers such as
 * launchGame, loggedIn, idleUntil and resetSdk, and then read what it received for each endpoint.
 * Tests that simulate a second start reset the SDK, restart the server on port 18080 and reassign
 * the shared server field.
 */
package com.ky.com.usdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import com.calberen.dialog.DialogApplcation;
import com.calberen.dialog.PermissMain;
import com.calberen.dialog.YFJHSplashActivity;
import com.ky.com.usdk.crash.CrashNetUtil;
import com.ky.com.usdk.crash.YFCrashHandler;
import com.ky.com.usdk.model.DeviceModel;
import com.ky.com.usdk.model.MemInfo;
import com.ky.com.usdk.model.UsdkApplicationManager;
import com.ky.com.usdk.pluy.PluyInterface;
import com.ky.com.usdk.tool.Logger;
import com.ky.com.usdk.tool.Util;
import com.ky.com.usdk.update.UpdateMain;
import com.ky.com.usdk.view.CommonTipsDialog;
import com.ky.com.usdk.view.NoticeDialog;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the application, the plug-ins and the init flow start by themselves.
 */
public class AppStartTest extends SdkTestBase {

    @Test
    public void configFilesLoadPluginsAndAppListener() {
        // The key permission_activity appears twice: the merged channel config points at the
        // splash activity, while the permission plug-in's own parameter names the game activity.
        assertEquals("com.calberen.dialog.YFJHSplashActivity", Util.channelConfigMap.get("permission_activity"));
        assertEquals("com.game.demo.GameActivity",
                PluyInterface.pluyMap.get(PermissMain.class.getName()).getParam("permission_activity"));
        // A key taken from a different properties file shows that several asset files are merged
        // into one map.
        assertEquals("2000", Util.channelConfigMap.get("splash_duration"));   // other files merged in
        assertTrue(PluyInterface.pluyMap.get(UpdateMain.class.getName()) instanceof UpdateMain);
        // Two plug-ins are loaded in total, and the map also lets each one be fetched by its class
        // name.
        assertEquals(2, PluyInterface.pluyList.size());
        assertTrue(UsdkApplicationManager.listeners.get(0) instanceof DialogApplcation);
        // isTest in the config has turned logging on before any test code runs.
        assertTrue(Logger.BUG);
        // The application start opens the splash activity. Starting from an application rather
        // than an activity needs NEW_TASK, and this test checks for it.
        Intent opened = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YFJHSplashActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void updateCheckAfterInit() throws Exception {
        // A forced update with notes: the dialog must hide cancel and ignore the back key.
        server.setUpdate("修复了若干问题", true, "http://127.0.0.1:18080/game.apk");
        launchGame();
        // The dialog is matched by its simple class name, because SDK code creates it after init,
        // not the test.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().getClass().getSimpleName().equals("UpdateTipsDialog"), 20);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("游戏有新版本，请更新", GameJobsTest.text(dialog, "ky_update_title"));
        assertEquals("修复了若干问题", GameJobsTest.text(dialog, "ky_update_tips"));
        assertEquals(View.GONE, GameJobsTest.view(dialog, "ky_update_cancel").getVisibility());
        // A back press on a forced dialog leaves it showing, because it was made non-cancelable.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        ((Button) GameJobsTest.view(dialog, "ky_update_go")).performClick();
        Intent view = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Other activities may have been started first, so the queue is drained until the
        // ACTION_VIEW intent turns up.
        while (view != null && !Intent.ACTION_VIEW.equals(view.getAction())) {
            view = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("http://127.0.0.1:18080/game.apk", view.getDataString());
    }

    @Test
    public void updateTextDefaultsToTitleAndCanBeDismissedWhenNotForced() throws Exception {
        // Empty notes and not forced: the tips text falls back to the title text, and the cancel
        // button closes the dialog.
        server.setUpdate("", false, "http://127.0.0.1:18080/game.apk");
        launchGame();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().getClass().getSimpleName().equals("UpdateTipsDialog"), 20);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("游戏有新版本，请更新", GameJobsTest.text(dialog, "ky_update_tips"));
        ((Button) GameJobsTest.view(dialog, "ky_update_cancel")).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noUpdateCheckWhenTurnedOff() throws Exception {
        // need_auto_update=false turns the check off. The proof is that no update request arrives
        // after login plus 500 ms of idling.
        Util.channelConfigMap.put("need_auto_update", "false");
        server.setUpdate("修复了若干问题", true, "http://127.0.0.1:18080/game.apk");
        loggedIn();
        idleFor(500);
        assertTrue(server.received("update").isEmpty());
    }

    @Test
    public void crashIsPostedWithThePlayerThenHandedOn() throws Exception {
        loggedIn();
        AtomicReference<Throwable> handedOn = new AtomicReference<Throwable>();
        // This handler is installed before the SDK's handler, so the test can see the throwable
        // once the SDK hands it on.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.set(e));
        YFCrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom in game");
        });
        crashing.start();
        // The join is bounded at 15 s, so a hung report fails the assertions instead of stalling
        // the run.
        crashing.join(15000);
        assertEquals("boom in game", handedOn.get().getMessage());
        JSONObject posted = server.received("crash").get(0);
        // The report carries the logged-in player 10001, the full trace text and game id 1001.
        assertEquals("10001", posted.getString("player_id"));
        assertTrue(posted.getString("crash_info").contains("IllegalStateException: boom in game"));
        assertEquals("1001", posted.getString("game_id"));

        handedOn.set(null);
        // A direct post with a null callback must still reach the server and must not touch the
        // uncaught-exception handler.
        new CrashNetUtil().dowork(RuntimeEnvironment.getApplication(), null);   // no one to answer
        assertEquals(2, server.received("crash").size());
        assertNull(handedOn.get());
    }

    @Test
    public void noticeShowsThreeSecondsAfterInit() throws Exception {
        // The test first waits for the init request and then for the notice dialog that follows
        // it.
        server.setNotice("维护公告", "今晚停服维护");
        launchGame();
        idleUntil(() -> !server.received("init").isEmpty(), 20);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog, 10);
        assertEquals("维护公告", GameJobsTest.text(ShadowDialog.getLatestDialog(), "ky_notice_title"));
        assertEquals("今晚停服维护", GameJobsTest.text(ShadowDialog.getLatestDialog(), "ky_notice_content"));
    }

    @Test
    public void noNoticeToastsTheServerMessage() throws Exception {
        // With no notice set, the stub's reply message appears as a toast instead of a dialog.
        launchGame();
        idleUntil(() -> "暂无公告".equals(ShadowToast.getTextOfLatestToast()), 20);
    }

    /**
     * Adds a package to the shadow package manager so that the SDK's scan of installed apps sees
     * it.
     */
    private void installPackage(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Returns the first shown CommonTipsDialog, or null; this picks the emulator warning out of
     * the other dialogs.
     */
    private CommonTipsDialog emulatorDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CommonTipsDialog) {
                return (CommonTipsDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void emulatorBelowApi28EndsTheGame() throws Exception {
        // API 27 plus the installed package triggers the emulator path. The exit dialog hides
        // cancel, and its confirm button ends the process and finishes the activity.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", "27");
        installPackage("com.bignox.app");
        launchGame();
        idleUntil(() -> emulatorDialog() != null, 20);
        CommonTipsDialog dialog = emulatorDialog();
        assertEquals("检测到模拟器运行，游戏即将退出", GameJobsTest.text(dialog, "ky_tips_content"));
        assertEquals(View.GONE, dialog.btnCancel.getVisibility());
        assertEndsProcess(() -> dialog.btnGoin.performClick());
        assertTrue(UsdkManager.manager().getActivity().isFinishing());
    }

    @Test
    public void emulatorOnTheWhitelistOrFromApi28Plays() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", "27");
        installPackage("com.bignox.app");
        // Whitelisting the id that the device reports keeps the warning away.
        server.addWhitelist("0000000-000000");
        loggedIn();
        idleUntil(() -> !server.received("simulator").isEmpty(), 10);
        idleFor(500);
        assertEquals("0000000-000000", DeviceModel.deviceModel.getDeviceId(null));
        assertNull(emulatorDialog());

        // In the second half, a fresh SDK on API 28 with no whitelist entry also shows no warning.
        resetSdk();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", "28");
        server = restartServer();
        loggedIn();
        idleUntil(() -> !server.received("simulator").isEmpty(), 10);
        idleFor(500);
        assertNull(emulatorDialog());
    }

    /**
     * Stops the old stub and starts a new one on the same port; callers must assign the result to
     * server.
     */
    private com.ky.com.usdk.server.UsdkStubServer restartServer() throws Exception {
        server.stop();
        return new com.ky.com.usdk.server.UsdkStubServer(18080).start();
    }

    @Test
    public void installedAppsReportedOnceThenOnlyChanges() throws Exception {
        installPackage("com.example.chat");
        launchGame();
        // The first start asks with an AlertDialog and sends no app list until the positive button
        // is tapped.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 20);
        assertTrue(server.received("device_pkg").isEmpty());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> server.received("device_pkg").size() == 1, 10);
        JSONObject first = server.received("device_pkg").get(0);
        // is_change 0 marks the full list, and the list is also saved to crimes.json in the files
        // dir for the next start.
        assertEquals(0, first.getInt("is_change"));
        assertTrue(first.getJSONArray("pack_list").toString().contains("com.example.chat"));
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "crimes.json").exists());

        // the next start: no question, only what changed
        resetSdk();
        installPackage("com.example.music");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.example.chat");
        server = restartServer();
        // The dialog history is cleared, so the last check proves that no new AlertDialog was
        // shown.
        ShadowDialog.reset();
        loggedIn();
        idleUntil(() -> server.received("device_pkg").size() == 1, 10);
        JSONObject change = server.received("device_pkg").get(0);
        // On the second start only the difference is sent: is_change 1, with entries in add_pack
        // and reduce_pack.
        assertEquals(1, change.getInt("is_change"));
        assertEquals("com.example.music", change.getJSONArray("add_pack").getJSONObject(0).getString("pack_name"));
        assertEquals("com.example.chat", change.getJSONArray("reduce_pack").getJSONObject(0).getString("pack_name"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertNotNull(MemInfo.info);
    }
}
