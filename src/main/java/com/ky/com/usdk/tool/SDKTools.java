/*
 * Loads a UTF-8 properties file from the app's assets into a plain string-to-string map.
 */
package com.ky.com.usdk.tool;

import android.content.Context;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SDKTools {

    /**
     * Reads a properties file from assets as UTF-8; an unreadable file gives an empty map.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String assetPath) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            InputStream in = context.getAssets().open(assetPath);
            Properties properties = new Properties();
            // The UTF-8 reader matters because Properties.load on a raw stream reads ISO-8859-1,
            // which would garble Chinese values.
            properties.load(new InputStreamReader(in, "UTF-8"));
            in.close();
            for (String key : properties.stringPropertyNames()) {
                map.put(key, properties.getProperty(key));
            }
        } catch (Exception e) {
            // Errors are only printed, so a missing asset also yields an empty map, and callers
            // cannot tell it from an empty file.
            e.printStackTrace();
        }
        return map;
    }
}
