// Stand-in for the QuickSDK channel SDK (com.quicksdk), not the real SDK.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;

/** Init reports success at once; exit posts success to the main looper. */
public class Sdk {

    private static final Sdk INSTANCE = new Sdk();

    /** How many init calls answer failed before one succeeds; a run may set it. */
    public static int initFailures = 0;

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String productCode, String productKey) {
        InitNotifier notifier = QuickSDK.getInstance().getInitNotifier();
        if (notifier != null && initFailures > 0) {
            initFailures--;
            notifier.onFailed("init failed", "");
        } else if (notifier != null) {
            notifier.onSuccess();
        }
    }

    public void exit(Activity activity) {
        QuickSDK.postToMain(new Runnable() {
            @Override
            public void run() {
                ExitNotifier notifier = QuickSDK.getInstance().getExitNotifier();
                if (notifier != null) {
                    notifier.onSuccess();
                }
            }
        });
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
