package com.ky.com.usdk.tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Util {

    /**
     * Merged assets/usdk/*.properties, filled by UsdkApplicationManager.
     */
    public static Map<String, String> channelConfigMap = new HashMap<String, String>();

    /**
     * Endpoint list: flat {name: url} or nested {group: {baseurl, name: path}}.
     */
    public static JSONObject urlsJson;

    /**
     * Removes spaces, tabs and line breaks.
     */
    public static String replaceBlank(String str) {
        return str == null ? "" : str.replaceAll("\\s*|\t|\r|\n", "");
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }
}
