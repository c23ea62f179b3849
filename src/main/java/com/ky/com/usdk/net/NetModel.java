package com.ky.com.usdk.net;

import android.content.Context;

import com.ky.com.usdk.Constant;
import com.ky.com.usdk.model.DeviceModel;
import com.ky.com.usdk.model.MemInfo;
import com.ky.com.usdk.tool.JsonUtil;
import com.ky.com.usdk.tool.Util;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One server request. M is what the request is built from, S what a success (code 200) hands on,
 * F what a failure hands on.
 */
public abstract class NetModel<M, S, F> {

    /**
     * Channel-config key naming the server address; when set, endpoint paths go to it instead of
     * the list's baseurl.
     */
    public static final String SERVER_KEY = "usdk_server";

    private M model;

    public NetModel<M, S, F> setModel(M model) {
        this.model = model;
        return this;
    }

    public M getModel() {
        return model;
    }

    /**
     * The fields every request carries: game, channel, SDK version, device and, when logged in,
     * the player.
     */
    protected JSONObject getParams(Context context) {
        JSONObject params = DeviceModel.deviceModel != null ? DeviceModel.deviceModel.toJson() : new JSONObject();
        try {
            params.put("game_id", Util.channelConfigMap.get("game_id"));
            params.put("channel_id", Util.channelConfigMap.get("channel_id"));
            params.put("sdk_vers", Constant.SDK_VERS);
            params.put("time", System.currentTimeMillis() / 1000);
            if (MemInfo.info != null) {
                params.put("player_id", MemInfo.info.getPlayer_id());
                params.put("player_token", MemInfo.info.getPlayer_token());
                params.put("mem_id", MemInfo.info.getMem_id());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * The URL of an endpoint from Util.urlsJson: a flat {name: url} entry as given, or in the
     * nested form a full URL as given, else host + path.
     */
    protected String getBaseUrl(String name) {
        JSONObject urls = Util.urlsJson;
        if (urls == null) {
            return null;
        }
        if (urls.opt(name) instanceof String) {
            return urls.optString(name);
        }
        for (Iterator<String> keys = urls.keys(); keys.hasNext(); ) {
            JSONObject group = urls.optJSONObject(keys.next());
            if (group != null && group.opt(name) instanceof String) {
                String path = group.optString(name);
                if (path.startsWith("http")) {
                    return path;
                }
                String host = Util.channelConfigMap.get(SERVER_KEY);
                return (host == null || host.trim().isEmpty() ? group.optString("baseurl") : host.trim()) + path;
            }
        }
        return null;
    }

    /**
     * The URL of the endpoint that name() gives.
     */
    protected String getUrl() {
        return getBaseUrl(name());
    }

    /**
     * The endpoint's key in the URL list.
     */
    protected abstract String name();

    /**
     * Posts getParams to getUrl; the reply's code 200 is success. callback may be null.
     */
    public boolean dowork(final Context context, final NetCallBack<S, F> callback) {
        if (!NetworkImpl.isNetworkConnected(context)) {
            if (callback != null) {
                callback.onFail(failure(-1, "请检查网络"));
            }
            return false;
        }
        new NetTask() {
            @Override
            protected void onPostExecute(JSONObject json) {
                if (callback == null) {
                    return;
                }
                if (JsonUtil.isNull(json)) {
                    callback.onFail(failure(-1, "网络异常"));
                } else if (json.optInt("code", 0) == 200) {
                    callback.onSuccess(success(json));
                } else {
                    callback.onFail(failure(json.optInt("code", 0), json.optString("msg")));
                }
            }
        }.execute(context, getUrl(), getParams(context).toString(), true, false, false, false);
        return true;
    }

    /**
     * What a success hands on; by default the reply as a NetResultCode.
     */
    @SuppressWarnings("unchecked")
    protected S success(JSONObject reply) {
        return (S) new NetResultBuild(reply.optInt("code"), reply.optString("msg"))
                .data(reply.optString("data")).create();
    }

    @SuppressWarnings("unchecked")
    protected F failure(int code, String msg) {
        return (F) new NetResultBuild(code, msg).create();
    }
}
