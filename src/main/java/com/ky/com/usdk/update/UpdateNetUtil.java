package com.ky.com.usdk.update;

import com.ky.com.usdk.Constant;
import com.ky.com.usdk.net.NetModel;
import com.ky.com.usdk.net.NetResultCode;

import org.json.JSONObject;

/**
 * Asks whether this game has an update; success hands on the whole reply (data.content,
 * data.is_enforce, data.update_url).
 */
public class UpdateNetUtil extends NetModel<Object, JSONObject, NetResultCode> {

    @Override
    protected String name() {
        return Constant.URL_GAMEUPDATE;
    }

    @Override
    protected JSONObject success(JSONObject reply) {
        return reply;
    }
}
