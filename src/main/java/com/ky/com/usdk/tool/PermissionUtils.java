/*
 * Turns a permission request result into one toast that names each refused permission by its short
 * name, joined with 、.
 */
package com.ky.com.usdk.tool;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {

    /**
     * Tells the player which of the asked permissions were refused; says nothing when all were
     * granted.
     */
    public static void onRequestMorePermissionsResult(Context context, String[] permissions, int[] grantResults) {
        StringBuilder refused = new StringBuilder();
        // Stops at the shorter array, so arrays of different lengths cannot index out of range.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // Keeps only the text after the last dot, so android.permission.CAMERA becomes
                // CAMERA.
                refused.append(refused.length() == 0 ? "" : "、")
                        .append(permissions[i].substring(permissions[i].lastIndexOf('.') + 1));
            }
        }
        if (refused.length() > 0) {
            ToastUtil.show(context, "以下权限被拒绝，部分功能可能无法使用：" + refused);
        }
    }
}
