/*
 * Reads and writes string values and an init flag in one private preferences file that every
 * caller shares.
 */
package com.ky.com.usdk.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {

    private static final String NAME = "usdk_preferences";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value, Context context) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read straight after sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static void saveInitedStatus(boolean inited, Context context) {
        preferences(context).edit().putBoolean("inited", inited).apply();
    }
}
