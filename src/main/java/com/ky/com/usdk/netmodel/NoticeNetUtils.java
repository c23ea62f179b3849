package com.ky.com.usdk.netmodel;

import com.ky.com.usdk.Constant;
import com.ky.com.usdk.net.NetModel;
import com.ky.com.usdk.net.NetResultCode;

import org.json.JSONObject;

/**
 * The game notice; success hands on the whole reply (data.title, data.content).
 */
public class NoticeNetUtils extends NetModel<Object, JSONObject, NetResultCode> {

    @Override
    protected String name() {
        return Constant.URL_NOTICE;
    }

    @Override
    protected JSONObject success(JSONObject reply) {
        return reply;
    }
}
