package com.ky.com.usdk.netmodel;

import com.ky.com.usdk.Constant;
import com.ky.com.usdk.net.NetModel;
import com.ky.com.usdk.net.NetResultCode;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks whether the order in the model (the server's order JSON) is paid; the server answers 200
 * only for a paid order.
 */
public class QueryPayNetUtils extends NetModel<JSONObject, NetResultCode, NetResultCode> {

    @Override
    protected String name() {
        return Constant.URL_QUERY_ORDER;
    }

    @Override
    protected JSONObject getParams(Context context) {
        JSONObject params = super.getParams(context);
        try {
            params.put("order_id", getModel().optString("order_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
