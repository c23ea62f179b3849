package com.ky.com.usdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.demo.GameActivity;
import com.ky.com.usdk.model.AgentAdapter;
import com.ky.com.usdk.model.DeviceModel;
import com.ky.com.usdk.model.MemInfo;
import com.ky.com.usdk.model.UsdkApplicationManager;
import com.ky.com.usdk.pluy.PluyInterface;
import com.ky.com.usdk.server.UsdkStubServer;
import com.ky.com.usdk.tool.Util;
import com.xh.libcommon.api.XhImp;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the program as it joins itself: the manifest's application (created by Robolectric), the
 * config in assets, the stand-in server on the configured port, the demo game activity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected UsdkStubServer server;
    /** Every game callback, as GameActivity.event names them. */
    protected final List<String> events = RecordingGame.events;

    @Before
    public void startServer() throws Exception {
        server = new UsdkStubServer(18080).start();
    }

    @After
    public void resetProcess() throws Exception {
        server.stop();
        resetSdk();
    }

    /**
     * The SDK's singletons live as long as the process; this starts it anew.
     */
    protected void resetSdk() throws Exception {
        events.clear();
        setStatic(USDK.class, "usdk", null);
        setStatic(AgentAdapter.class, "adapter", null);
        setStatic(UsdkActivity.class, "usdkActivity", null);
        setStatic(PrivateUrlUtils.class, "map", null);
        MemInfo.info = null;
        DeviceModel.deviceModel = null;
        Util.urlsJson = null;
        PluyInterface.pluyList.clear();
        PluyInterface.pluyMap.clear();
        UsdkApplicationManager.listeners.clear();
        XhImp.userId = "10001";
        XhImp.payAnswersPaid = false;
        XhImp.roleReports.clear();
        com.quicksdk.Sdk.initFailures = 0;
        com.quicksdk.QuickSDK.showExitDialog = true;
        com.quicksdk.User.roleReports.clear();
        com.quicksdk.Payment.orders.clear();
        com.quicksdk.Extend.realNameChecks = 0;
        com.jiaozi.sdk.union.api.JzUnionSDK.loginFailures = 0;
        com.jiaozi.sdk.union.api.JzUnionSDK.roleReports.clear();
        com.jiaozi.sdk.union.api.JzUnionSDK.payments.clear();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The demo game, recording what its callbacks receive. */
    public static class RecordingGame extends GameActivity {
        static final List<String> events = new CopyOnWriteArrayList<String>();

        @Override
        protected void event(String text) {
            events.add(text);
        }

        /** The tests make the game's calls themselves. */
        @Override
        protected void play(String what, MemInfo memInfo) {
        }
    }

    /**
     * Opens the demo game, which calls initSDK and login.
     */
    protected GameActivity launchGame() throws Exception {
        // a late callback of the last run may have made a manager without activity
        setStatic(USDK.class, "usdk", null);
        setStatic(AgentAdapter.class, "adapter", null);
        return Robolectric.buildActivity(RecordingGame.class).setup().get();
    }

    /**
     * Runs the main looper, with real time passing for the network threads, until the condition
     * holds; fails after the given seconds.
     */
    protected void idleUntil(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in " + seconds + " s; events " + events);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }

    protected void idleFor(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs what should end the process, with System.exit turned into an exception.
     */
    protected static void assertEndsProcess(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            action.run();
            fail("the process should end");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }

    /** How many recorded events start with the prefix. */
    protected long count(String prefix) {
        return events.stream().filter(e -> e.startsWith(prefix)).count();
    }

    protected GameActivity loggedIn() throws Exception {
        GameActivity game = launchGame();
        idleUntil(() -> MemInfo.info != null && events.contains("login:" + MemInfo.info), 20);
        return game;
    }
}
