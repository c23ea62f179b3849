package com.ky.com.usdk.netmodel;

import com.ky.com.usdk.Constant;
import com.ky.com.usdk.net.NetModel;
import com.ky.com.usdk.net.NetResultCode;

import com.ky.com.usdk.model.ModifyPackInfos;
import com.ky.com.usdk.tool.CheckSimulator;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the installed apps with the added and removed ones in the model.
 */
public class PackCollectNetUtils extends NetModel<ModifyPackInfos, JSONObject, NetResultCode> {

    @Override
    protected String name() {
        return Constant.URL_PACKCOL;
    }

    @Override
    protected JSONObject getParams(Context context) {
        JSONObject params = super.getParams(context);
        try {
            getModel().putInto(params);
            params.put("pack_list", ModifyPackInfos.toJsonArray(CheckSimulator.getPackages(context)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    protected JSONObject success(JSONObject reply) {
        return reply;
    }
}
