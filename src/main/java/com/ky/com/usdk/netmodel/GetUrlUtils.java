package com.ky.com.usdk.netmodel;

import com.ky.com.usdk.net.NetModel;
import com.ky.com.usdk.tool.Util;

import org.json.JSONObject;

/**
 * Fetches the endpoint list from the server named by the usdk_server config key; success hands
 * on the list as text, a failure its message.
 */
public class GetUrlUtils extends NetModel<Object, String, String> {

    @Override
    protected String getUrl() {
        return Util.channelConfigMap.get(SERVER_KEY) + "/index/system/geturl";
    }

    @Override
    protected String name() {
        return "geturl";
    }

    @Override
    protected String success(JSONObject reply) {
        return reply.optString("data");
    }

    @Override
    protected String failure(int code, String msg) {
        return code + ":" + msg;
    }
}
