package com.ky.com.usdk.netmodel;

import com.ky.com.usdk.Constant;
import com.ky.com.usdk.net.NetModel;
import com.ky.com.usdk.net.NetResultCode;

import com.ky.com.usdk.model.MemInfo;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the server that the player in the model left.
 */
public class LogoutNetUtils extends NetModel<MemInfo, NetResultCode, NetResultCode> {

    @Override
    protected String name() {
        return Constant.URL_LOGOUT;
    }

    @Override
    protected JSONObject getParams(Context context) {
        JSONObject params = super.getParams(context);
        try {
            params.put("player_id", getModel().getPlayer_id());
            params.put("player_token", getModel().getPlayer_token());
            params.put("mem_id", getModel().getMem_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
