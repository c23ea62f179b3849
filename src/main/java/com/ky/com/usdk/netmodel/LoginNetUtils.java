package com.ky.com.usdk.netmodel;

import com.ky.com.usdk.Constant;
import com.ky.com.usdk.net.NetModel;
import com.ky.com.usdk.net.NetResultCode;

import com.ky.com.usdk.model.MemInfo;

import android.content.Context;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has the server check the channel login in the model; success hands on the player.
 */
public class LoginNetUtils extends NetModel<JSONObject, MemInfo, NetResultCode> {

    @Override
    protected String getUrl() {
        return getBaseUrl(Constant.URL_LOGIN);
    }

    @Override
    protected String name() {
        return "login";
    }

    @Override
    protected JSONObject getParames(Context context) {
        JSONObject params = super.getParames(context);
        try {
            for (Iterator<String> keys = getModel().keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, getModel().get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    protected MemInfo success(JSONObject reply) {
        JSONObject data = reply.optJSONObject("data");
        return MemInfo.fromJson(data == null ? new JSONObject() : data);
    }
}
