package com.ky.com.usdk.netmodel;

import com.ky.com.usdk.Constant;
import com.ky.com.usdk.model.SimPackInfo;
import com.ky.com.usdk.net.NetModel;
import com.ky.com.usdk.net.SimPackResultCode;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Emulator package names and the device whitelist.
 */
public class SimPackNetUtils extends NetModel<Object, SimPackInfo, SimPackResultCode> {

    @Override
    protected String name() {
        return Constant.URL_SIMPACK;
    }

    @Override
    protected SimPackInfo success(JSONObject reply) {
        JSONObject data = reply.optJSONObject("data");
        if (data == null) {
            data = new JSONObject();
        }
        JSONArray packs = data.optJSONArray("pack_simulator");
        JSONArray white = data.optJSONArray("white");
        return new SimPackInfo(packs == null ? new JSONArray() : packs, white == null ? new JSONArray() : white);
    }

    @Override
    protected SimPackResultCode failure(int code, String msg) {
        return new SimPackResultCode(code + ":" + msg);
    }
}
