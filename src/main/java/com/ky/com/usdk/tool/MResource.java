package com.ky.com.usdk.tool;

import android.content.Context;

public class MResource {

    /**
     * Resource id by type and name in the host package; 0 when there is none.
     */
    public static int getIdByName(Context context, String className, String name) {
        return context.getResources().getIdentifier(name, className, context.getPackageName());
    }
}
