package com.ky.com.usdk.tool;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    public static boolean isNull(JSONObject json) {
        return json == null || json.length() == 0;
    }

    /**
     * Copies every entry of from into to, replacing equal keys; returns to.
     */
    public static JSONObject putAll(JSONObject to, JSONObject from) {
        try {
            for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
                String key = keys.next();
                to.put(key, from.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return to;
    }
}
