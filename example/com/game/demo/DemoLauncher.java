package com.game.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.calberen.agent.SplashActivity;
import com.ky.com.usdk.server.UsdkStubServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/**
 * Starts the program under Robolectric: the stand-in server in-process, the manifest's
 * application, the launcher splash, then each activity it leads to until the game runs.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoLauncher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(DemoLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        play(SplashActivity.class);
    }

    /**
     * Starts the stand-in server, opens the first activity and follows each activity it opens to
     * the game, then lets the game run for a while.
     */
    static void play(Class<? extends Activity> first) throws Exception {
        UsdkStubServer server = new UsdkStubServer(18080).start();
        try {
            Activity activity = Robolectric.buildActivity(first).setup().get();
            while (!(activity instanceof GameActivity)) {
                Intent next = null;
                for (int i = 0; i < 100 && (next == null || next.getComponent() == null); i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                    next = shadowOf(activity).getNextStartedActivity();
                }
                if (next == null) {
                    throw new IllegalStateException(activity.getClass().getName() + " opened nothing");
                }
                GameActivity.print(activity.getClass().getSimpleName() + " -> " + next.getComponent().getClassName());
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }
            // Let the SDK talk to the server and the channel; its callbacks print as they come.
            for (int i = 0; i < 80; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            }
        } finally {
            server.stop();
        }
    }
}
