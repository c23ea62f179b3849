package com.ky.com.usdk.netmodel;

import com.ky.com.usdk.Constant;
import com.ky.com.usdk.net.NetModel;
import com.ky.com.usdk.net.NetResultCode;
import com.ky.com.usdk.tool.JsonUtil;
import com.ky.com.usdk.model.MemInfo;

import android.content.Context;

import org.json.JSONObject;

/**
 * Has the server check the channel login in the model; success hands on the player.
 */
public class LoginNetUtils extends NetModel<JSONObject, MemInfo, NetResultCode> {

    @Override
    protected String name() {
        return Constant.URL_LOGIN;
    }

    @Override
    protected JSONObject getParams(Context context) {
        return JsonUtil.putAll(super.getParams(context), getModel());
    }

    @Override
    protected MemInfo success(JSONObject reply) {
        JSONObject data = reply.optJSONObject("data");
        return MemInfo.fromJson(data == null ? new JSONObject() : data);
    }
}
