/*
 * The player from the login reply: fromJson reads the reply's data, toJson writes it back with
 * channel_id added, and toString prints that JSON. The static info field holds the current player,
 * and NetModel.getParams adds its id, token and mem_id to every request while it is non-null.
 */
package com.ky.com.usdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in player, as the server answered the channel login. info is null while nobody is
 * logged in.
 */
public class MemInfo {

    /**
     * This field is shared across the process. Code that sets it and code that reads it see the
     * same object.
     */
    public static MemInfo info = null;

    private String player_id;
    private String player_token;
    /**
     * is_reg starts at "0", and fromJson also falls back to "0" when the key is missing.
     */
    private String is_reg = "0";
    private String mem_id;
    /**
     * fromJson never fills channel_id. Only setChannel_id does.
     */
    private String channel_id;
    private String accessToken;

    /**
     * From the login reply's data: player_id, player_token, is_reg, mem_id, access_token.
     */
    public static MemInfo fromJson(JSONObject data) {
        MemInfo memInfo = new MemInfo();
        // Only player_id falls back to null. The other missing keys become "", so
        // {"player_id":"p1"} gives token "", mem_id "" and accessToken "".
        memInfo.player_id = data.optString("player_id", null);
        memInfo.player_token = data.optString("player_token");
        memInfo.is_reg = data.optString("is_reg", "0");
        memInfo.mem_id = data.optString("mem_id");
        memInfo.accessToken = data.optString("access_token");
        return memInfo;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            // Keys whose values are null, such as an unset channel_id, are left out of the output.
            object.put("player_id", player_id);
            object.put("player_token", player_token);
            object.put("is_reg", is_reg);
            object.put("mem_id", mem_id);
            object.put("channel_id", channel_id);
            object.put("access_token", accessToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String toString() {
        // The text comes from toJson, and this is the form GameActivity prints.
        return toJson().toString();
    }

    public String getPlayer_id() {
        return player_id;
    }

    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
    }

    public String getPlayer_token() {
        return player_token;
    }

    public void setPlayer_token(String player_token) {
        this.player_token = player_token;
    }

    public String getIs_reg() {
        return is_reg;
    }

    public void setIs_reg(String is_reg) {
        this.is_reg = is_reg;
    }

    public String getMem_id() {
        return mem_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
