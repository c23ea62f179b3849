/*
 * An immutable pair of package name and app label. It turns into {"pack_name", "app_name"} JSON
 * for the installed-app lists.
 */
package com.ky.com.usdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One installed app: package name and label.
 */
public class PackInfo {

    private final String packageName;
    private final String appName;

    public PackInfo(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            // A null name or label leaves its key out of the object.
            object.put("pack_name", packageName);
            object.put("app_name", appName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String toString() {
        // The text comes from toJson.
        return toJson().toString();
    }
}
