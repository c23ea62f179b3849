package com.ky.com.usdk.tool;

import android.util.Log;

/**
 * SDK log switch. BUG follows the config key "isTest"; messages are printed only while it is on.
 */
public class Logger {

    public static boolean BUG = false;
    private static final String TAG = "USDK";

    public static void setLog(boolean bug) {
        BUG = bug;
    }

    public static void msg(String text) {
        msg(text, Log.DEBUG);
    }

    /**
     * level is an android.util.Log priority, e.g. Log.INFO.
     */
    public static void msg(String text, int level) {
        if (BUG) {
            Log.println(level, TAG, String.valueOf(text));
        }
    }
}
