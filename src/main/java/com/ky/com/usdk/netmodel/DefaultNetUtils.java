/*
 * Sends the key/value map held as the model to the server URL named through setUrl, merged into
 * the base request parameters, and reports the reply to a callback. dowork first checks
 * connectivity, then runs a NetTask whose onPostExecute turns the JSON reply into success only
 * when its code is 200, and into failure otherwise.
 */
package com.ky.com.usdk.netmodel;

import android.content.Context;

import com.ky.com.usdk.net.NetCallBack;
import com.ky.com.usdk.net.NetModel;
import com.ky.com.usdk.net.NetResultBuild;
import com.ky.com.usdk.net.NetResultCode;
import com.ky.com.usdk.net.NetTask;
import com.ky.com.usdk.net.NetworkImpl;
import com.ky.com.usdk.tool.DialogUtil;
import com.ky.com.usdk.tool.JsonUtil;
import com.ky.com.usdk.tool.Logger;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultNetUtils extends
		NetModel<HashMap<String,String>, NetResultCode, NetResultCode> {

	private double chargeMoney;
	String urlName;
	@Override
	protected JSONObject getParams(final Context context) {
		JSONObject params = super.getParams(context);
		// getModel is dereferenced without a check, so a model map must be set before getParams
		// runs.
		HashMap<String,String> model = getModel();
		Iterator<String> it = model.keySet().iterator();
		while(it.hasNext()){
			/**
			 * map中获得key
			 */
			String key = it.next();
			/**
			 * map中获得value
			 */
			String value = model.get(key);
			try {
				// A model entry replaces any base parameter with the same key, since
				// JSONObject.put overwrites existing values.
				params.put(key, value);
			} catch (JSONException e) {
				// A null key makes put throw, and that error leaves getParams unchecked.
				throw new RuntimeException(e);
			}
		}
		return params;
	}

	@Override
	public boolean dowork(final Context context,
			final NetCallBack<NetResultCode, NetResultCode> callback) {
		if (NetworkImpl.isNetworkConnected(context)) {

			(new NetTask() {

				@Override
				protected void onPostExecute(JSONObject json) {
					// When JsonUtil.isNull flags the reply, failure -1 is reported without reading
					// any fields.
					if (JsonUtil.isNull(json)) {
						if (callback != null) {
							callback.onFail(new NetResultBuild(-1, "网络异常")
									.create());
						}
					} else {
						Logger.msg("jh RoleUpdate响应参数："+json.toString());
						// A reply without code defaults to 0 and falls to the failure branch; for
						// example {"msg":"x"} yields onFail with code 0 and message "x".
						int code = json.optInt("code", 0);
						if (code == 200) {
							if (callback != null) {
								callback.onSuccess(new NetResultBuild(code,
										json.optString("msg")).create());
							}
						} else {
							if (callback != null) {
								callback.onFail(new NetResultBuild(code, json
										.optString("msg")).create());
							}
						}
					}
				}
			}).execute(context, getUrl(), getParams(context).toString(), true,
					false, false,false);


		} else {
			// Without a network, a callback receives failure -1; with no callback, any open dialog
			// is dismissed instead.
			if (callback != null) {
				callback.onFail(new NetResultBuild(-1, "请检查网络").create());
			}else{
				try {
					DialogUtil.dismissDialog();
				} catch (Exception e) {
					e.printStackTrace();
					}
			}

		}
		// Every path returns true, so the result says nothing about success; outcomes arrive only
		// through the callback.
		return true;
	}

	@Override
	protected String name() {
		return "updateRoleInfo";
	}

	/**
	 * 设置url
	 * 
	 * @param urlName
	 * @return
	 */
	public DefaultNetUtils setUrl(String urlName) {

		// getUrl resolves this name through getBaseUrl, so it should be set before dowork runs.
		this.urlName = urlName;
		return this;
	}

	@Override
	protected String getUrl() {
		return getBaseUrl(urlName);
	}

	/**
	 * 充值金额
	 * 
	 * @param chargeMoney
	 */
	public void setChargeMoney(double chargeMoney) {
		this.chargeMoney = chargeMoney;
	}

}
