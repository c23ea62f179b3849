package com.ky.com.usdk.netmodel;

import com.ky.com.usdk.Constant;
import com.ky.com.usdk.net.NetModel;
import com.ky.com.usdk.net.NetResultCode;
import com.ky.com.usdk.tool.JsonUtil;
import com.ky.com.usdk.model.PayParams;

import android.content.Context;

import org.json.JSONObject;

/**
 * Creates the order for the PayParams in the model; success hands on the order JSON (order_id).
 */
public class PayNetUtil extends NetModel<PayParams, JSONObject, NetResultCode> {

    @Override
    protected String name() {
        return Constant.URL_PAY;
    }

    @Override
    protected JSONObject getParams(Context context) {
        return JsonUtil.putAll(super.getParams(context), getModel().toPayJson());
    }

    @Override
    protected JSONObject success(JSONObject reply) {
        JSONObject data = reply.optJSONObject("data");
        return data == null ? new JSONObject() : data;
    }
}
