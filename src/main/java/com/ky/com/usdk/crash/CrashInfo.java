/*
 * Holds the current player id and the last crash, which YFCrashHandler fills in. toJson builds the
 * report from the game and channel ids in the channel config, the SDK version, the device maker
 * and model, the OS release, the crashing thread, the stack text and the crash time.
 */
package com.ky.com.usdk.crash;

import android.os.Build;

import com.ky.com.usdk.Constant;
import com.ky.com.usdk.tool.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The record of the last crash and of the player it happened to.
 */
public class CrashInfo {

    /**
     * The report says player "0" until setPlayer_id is called.
     */
    private String player_id = "0";
    private String thread = "";
    private String stack = "";
    private long crash_time;

    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
    }

    public void setCrash(String thread, String stack) {
        this.thread = thread;
        this.stack = stack;
        // The crash time is in whole seconds, so 12,345 ms becomes 12.
        this.crash_time = System.currentTimeMillis() / 1000;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            // A key missing from the channel config gives null, and JSONObject.put with a null
            // value leaves that key out of the report.
            object.put("game_id", Util.channelConfigMap.get("game_id"));
            object.put("channel_id", Util.channelConfigMap.get("channel_id"));
            object.put("sdk_vers", Constant.SDK_VERS);
            object.put("player_id", player_id);
            object.put("device", Build.MANUFACTURER + " " + Build.MODEL);
            object.put("os_version", Build.VERSION.RELEASE);
            object.put("thread", thread);
            object.put("crash_info", stack);
            object.put("crash_time", crash_time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
