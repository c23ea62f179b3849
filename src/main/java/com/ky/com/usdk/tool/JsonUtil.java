package com.ky.com.usdk.tool;

import org.json.JSONObject;

public class JsonUtil {

    public static boolean isNull(JSONObject json) {
        return json == null || json.length() == 0;
    }
}
