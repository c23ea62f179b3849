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
    protected String getUrl() {
        return getBaseUrl(Constant.URL_PACKCOL);
    }

    @Override
    protected String name() {
        return "device_pkg";
    }

    @Override
    protected JSONObject getParames(Context context) {
        JSONObject params = super.getParames(context);
        try {
            getModel().putInto(params);
            params.put("pack_list", getModel().toJsonArray(CheckSimulator.getPackages(context)));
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
