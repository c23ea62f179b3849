/*
 * Stores boolean flags in one private SharedPreferences file named "usdk_dialog".
 */
package com.calberen.dialog;

import android.content.Context;

public class SharePreferenceUtils {

    private static final String NAME = "usdk_dialog";

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background, but a getBoolean right after it still sees the
        // new value from the in-memory copy.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
