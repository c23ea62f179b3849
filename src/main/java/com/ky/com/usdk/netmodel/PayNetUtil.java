package com.ky.com.usdk.netmodel;

import com.ky.com.usdk.Constant;
import com.ky.com.usdk.net.NetModel;
import com.ky.com.usdk.net.NetResultCode;

import com.ky.com.usdk.model.PayParams;

import android.content.Context;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates the order for the PayParams in the model; success hands on the order JSON (order_id).
 */
public class PayNetUtil extends NetModel<PayParams, JSONObject, NetResultCode> {

    @Override
    protected String getUrl() {
        return getBaseUrl(Constant.URL_PAY);
    }

    @Override
    protected String name() {
        return "order";
    }

    @Override
    protected JSONObject getParames(Context context) {
        JSONObject params = super.getParames(context);
        JSONObject order = getModel().toPayJson();
        try {
            for (Iterator<String> keys = order.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, order.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    protected JSONObject success(JSONObject reply) {
        JSONObject data = reply.optJSONObject("data");
        return data == null ? new JSONObject() : data;
    }
}
