/*
 * Base for the dialog activities. toNextActivity resolves a class name for a config key, looking
 * first in the PluyInterface registered under PermissMain's class name and then in
 * Util.channelConfigMap; it starts that activity and finishes the current one. getChannelId and
 * getGameId read from the same PluyInterface. getAssetsTxt reads a text asset, optionally
 * reshaping each line through a LineCallback.
 */
package com.calberen.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;

import com.ky.com.usdk.pluy.PluyInterface;
import com.ky.com.usdk.tool.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void toNextActivity(String nextActivityKey) {

        PluyInterface pluyMain = PluyInterface.pluyMap.get(PermissMain.class.getName());
        try {
            if (null == pluyMain) {
                System.out.println("pluyInterface is null,");
            }
            // A value from pluyMain wins. The channel map is used only when pluyMain is absent or
            // has no value for the key.
            String permissionActivity = pluyMain != null ? pluyMain.getParam(nextActivityKey) : null;
            if (null == permissionActivity) {
                permissionActivity = Util.channelConfigMap.get(nextActivityKey);
            }
            // A null or unknown class name throws here; the catch logs the key and the current
            // activity stays open.
            Class<?> activityClass = Class.forName(permissionActivity);
            Intent intent = new Intent(BaseActivity.this, activityClass);

            startActivity(intent);
            finish();
        } catch (Exception e) {
            Log.e("USDK", "class加载失败 key:" + nextActivityKey);
            Log.e("USDK", "class加载失败 class"
                    + (pluyMain != null ? pluyMain.getParam(nextActivityKey) : null));
            e.printStackTrace();
        }
    }

    public String getChannelId(Context context) {
        return PluyInterface.pluyMap.get(PermissMain.class.getName()).getChannel_id();
    }

    public String getGameId(Context context) {
        return PluyInterface.pluyMap.get(PermissMain.class.getName()).getGame_id();

    }

    /**
     * Per-line hook: the returned text is appended without a line break, and returning null drops
     * the line.
     */
    interface LineCallback {
        String callback(String line);
    }

    public static String getAssetsTxt(Context context, String fileName, LineCallback callback) {
        AssetManager mngr = context.getAssets();
        BufferedReader mReader = null;
        try {
            InputStream input = mngr.open(fileName);
            mReader = new BufferedReader(new InputStreamReader(input, "utf-8"));
            StringBuffer sbf = new StringBuffer();
            String tempStr;
            while ((tempStr = mReader.readLine()) != null) {
                if (callback != null) {
                    String line = callback.callback(tempStr);
                    if (line != null) {
                        sbf.append(line);
                    }
                } else {
                    // Without a callback every line keeps a CRLF ending, so an asset with lines a
                    // and b yields "a\r\nb\r\n".
                    sbf.append(tempStr + "\r\n");
                }
            }
            mReader.close();
            return sbf.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mReader != null) {
                try {
                    mReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an IOException, such as a missing asset, so callers get an empty
        // string, never null.
        return "";
    }

}
