package com.ky.com.usdk.tool;

import android.content.Context;

public class GetActionUtil {

    /**
     * Scopes a broadcast action to the host package, e.g. "com.game.ACTION_LOGIN".
     */
    public static String getBroadcastAction(Context context, String action) {
        return context.getPackageName() + "." + action;
    }
}
