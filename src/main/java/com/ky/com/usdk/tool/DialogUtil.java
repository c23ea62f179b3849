package com.ky.com.usdk.tool;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One progress dialog at a time: showing a new one closes the previous.
 */
public class DialogUtil {

    private static ProgressDialog dialog;

    public static void showDialog(Activity activity, String text) {
        dismissDialog();
        dialog = new ProgressDialog(activity);
        dialog.setMessage(text);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
