/*
 * Sends the crash report held by YFCrashHandler to the crash endpoint and turns the reply into
 * NetResultCode callbacks. getUrl resolves the endpoint, falling back to a built-in default, and
 * getParams serialises the current crash info. dowork starts a CNetTask with both and reports
 * through onSuccess or onFail from onPostExecute. getParams calls toJson on getCrashInfo() without
 * a null check, so crash info must exist before dowork runs.
 */
package com.ky.com.usdk.crash;

import android.content.Context;
import android.util.Log;

import com.ky.com.usdk.Constant;
import com.ky.com.usdk.net.CNetTask;
import com.ky.com.usdk.net.NetCallBack;
import com.ky.com.usdk.net.NetModel;
import com.ky.com.usdk.net.NetResultBuild;
import com.ky.com.usdk.net.NetResultCode;
import com.ky.com.usdk.tool.JsonUtil;
import com.ky.com.usdk.tool.Logger;

import org.json.JSONObject;

public class CrashNetUtil extends NetModel<Object, NetResultCode, NetResultCode> {


    @Override
    protected JSONObject getParams(Context context) {

        Logger.msg("Crash采集数据1111");
        // The request body is whatever crash info the handler currently holds.
        JSONObject jsonObject = YFCrashHandler.getInstance().getCrashInfo().toJson();

        Log.e("CrashNet", "Crash采集数据：" + jsonObject.toString());
        Logger.msg("Crash采集数据：" + jsonObject.toString());

        return jsonObject;
    }

    @Override
    public boolean dowork(final Context ctx, final NetCallBack<NetResultCode, NetResultCode> callback) {
        String url = getUrl();
        if (url == null && url.isEmpty()) {
            return false;
        }


        new CNetTask() {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                // A reply that JsonUtil.isNull rejects is reported as a network failure with code
                // -1.
                if (JsonUtil.isNull(jsonObject)) {
                    if (callback != null) {
                        callback.onFail(new NetResultBuild(-1, "网络异常").create());
                    }
                } else {
                    Logger.msg("Crash返回参数：" + jsonObject.toString());
                    // A missing code field defaults to 0, so only an explicit 200 counts as
                    // success; any other value, e.g. 500, becomes failure code 5 with the server's
                    // msg appended.
                    int code = jsonObject.optInt("code", 0);
                    if (code == 200) {
                        if (callback != null) {
                            callback.onSuccess(new NetResultBuild(code, jsonObject.optString("msg")).create());
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail(new NetResultBuild(5, "提交异常日志失败：" + jsonObject.optString("msg")).create());
                        }
                    }
                }
            }
        }.execute(ctx, getUrl(), getParams(ctx).toString(), false, false, false, false);

        return false;
    }


    @Override
    protected String getUrl() {
        // Falls back to Constant.DEFAULT_URL_CRASH when the configured URL for URL_CRASH is null,
        // empty or only whitespace.
        String url = getBaseUrl(Constant.URL_CRASH);
        if (url == null || url.trim().length() == 0) {
            url = Constant.DEFAULT_URL_CRASH;
        }
        return url;
    }

    @Override
    public String name() {
        // The model's name is the same key used for its URL lookup.
        return Constant.URL_CRASH;
    }
}
