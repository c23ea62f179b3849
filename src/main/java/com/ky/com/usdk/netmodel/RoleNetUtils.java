package com.ky.com.usdk.netmodel;

import com.ky.com.usdk.Constant;
import com.ky.com.usdk.net.NetModel;
import com.ky.com.usdk.net.NetResultCode;

import com.ky.com.usdk.model.RoleParams;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the role report in the model.
 */
public class RoleNetUtils extends NetModel<RoleParams, NetResultCode, NetResultCode> {

    @Override
    protected String name() {
        return Constant.URL_ROLE_UPDATE;
    }

    @Override
    protected JSONObject getParams(Context context) {
        JSONObject params = super.getParams(context);
        try {
            params.put("role", getModel().toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
