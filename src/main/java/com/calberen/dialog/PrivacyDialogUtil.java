/*
 * Gates the caller behind a privacy agreement. show calls AgreeCallback.clickOK at once when the
 * channel config turns the dialog off or the agreement was accepted before; otherwise it shows the
 * asset text with its placeholders filled in. Accepting records the choice in shared preferences
 * and then calls clickOK, while refusing kills the process.
 */
package com.calberen.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.ky.com.usdk.tool.Util;

public class PrivacyDialogUtil {

    private Activity activity;
    private AlertDialog alert;

    public PrivacyDialogUtil(Activity context) {
        activity = context;
    }

    public void show(AgreeCallback callback) {
        // A missing key keeps the dialog. parseBoolean treats any value except "true" (any case)
        // as false, so "no" or "1" also skip it.
        if (Util.channelConfigMap.containsKey("need_privacy_dialog") && !(Boolean
                .parseBoolean(Util.channelConfigMap.get("need_privacy_dialog")))) {
            callback.clickOK();
            return;
        }

        // is_First_load defaults to true, so the dialog keeps appearing until the user accepts
        // once.
        boolean is_first = SharePreferenceUtils
                .getBoolean(activity, "is_First_load", true);
        if (is_first) {
            String contentText = BaseActivity.getAssetsTxt(activity, "usdk/content.txt", null);
            if (contentText.contains("__CHANNEL_ID__")) {
                // Placeholders are replaced wherever they occur, with the channel id, game id and
                // app name respectively.
                contentText = contentText
                        .replaceAll("__CHANNEL_ID__", Util.channelConfigMap.get("channel_id"));
            }
            if (contentText.contains("__GAME_ID__")) {
                contentText = contentText
                        .replaceAll("__GAME_ID__", Util.channelConfigMap.get("game_id"));
            }

            if (contentText.contains("__APP_NAME__")) {
                contentText = contentText
                        .replaceAll("__APP_NAME__", Util.getAppName(activity));
            }
            TextView tv = new TextView(activity);
            tv.setPadding(50, 15, 50, 5);
            // The text is rendered as HTML, and LinkMovementMethod makes its links clickable.
            tv.setText(Html.fromHtml(contentText));
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("用户隐私协议");
            builder.setView(tv);
            // Back presses and outside taps cannot dismiss it, so the user has to choose one of
            // the two buttons.
            builder.setCancelable(false);
            builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    System.out.println("game_sdk_lhq hzmdddd: " + "点击了确定按钮");
                    // Saved before the callback so the next show goes straight to clickOK.
                    SharePreferenceUtils.saveBoolean(activity, "is_First_load", false);
                    activity.runOnUiThread(new Runnable() {

                        public void run() {
                            if (callback != null) {
                                callback.clickOK();
                            }
                        }
                    });
                    alert.dismiss();
                }
            });
            builder.setNeutralButton("拒绝并退出游戏", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    System.out.println("game_sdk_lhq hzmdddd: " + "拒绝并退出游戏");
                    // Refusal never returns to the caller, and clickOK is not called.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            });
            alert = builder.create();
            alert.show();
        } else {
            callback.clickOK();
        }

    }

}
