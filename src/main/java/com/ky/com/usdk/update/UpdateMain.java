/*
 * Update plugin that, on init, asks the server for update info through UpdateNetUtil and shows an
 * UpdateTipsDialog with a title, text, forced flag and download URL from the reply. setContext
 * must be called before init, since the request and the string lookup use the context. A channel
 * setting need_auto_update that parses as false stops init early; when the key is absent the check
 * runs.
 */
package com.ky.com.usdk.update;

import android.content.Context;

import com.ky.com.usdk.net.NetCallBack;
import com.ky.com.usdk.net.NetResultCode;
import com.ky.com.usdk.pluy.PluyInterface;
import com.ky.com.usdk.tool.Logger;
import com.ky.com.usdk.tool.MResource;
import com.ky.com.usdk.tool.Util;

import org.json.JSONObject;

public class UpdateMain extends PluyInterface {

	Context context;
	private JSONObject jsonUrls;
	private UpdateTipsDialog tipsDialog;
	public UpdateMain() {
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setUrls(JSONObject urls) {
		this.jsonUrls = urls;
	}
	
	public String getVersion() {
		return "1.0.0";
	}

	public String getPluyName() {
		return "UpdatePluy";
	}

	public void init(boolean flag, JSONObject params) {

		if(Util.channelConfigMap.containsKey("need_auto_update")){

			// Boolean.parseBoolean gives true only for "true" ignoring case, so a value such as
			// "yes" disables the check.
			boolean need_auto_update = Boolean.parseBoolean(Util.channelConfigMap.get("need_auto_update"));

			if(!need_auto_update){
				return;
			}

		}

		(new UpdateNetUtil()).dowork(context, new NetCallBack<JSONObject,NetResultCode>() {

			@Override
			public void onSuccess(JSONObject json) {

				Logger.msg("result:"+json);
				
				
				JSONObject data = json.optJSONObject("data");
				String title = context.getString(MResource.getIdByName(context, "string", "ky_game_update"));
				String tips = "";
				// optString returns "" for a missing field, so missing or empty content falls back
				// to the localized title.
				if(data.optString("content").equals("")){
					//默认
					tips = title;
					
				}else{
					tips = data.optString("content");
				}
				Logger.msg("tips:"+tips);
				
				
				int isForcedNum = data.optInt("is_enforce");
				String updateUrl = data.optString("update_url");
				
				boolean isForced = false;
				// Only is_enforce equal to 1 forces the update; a missing field reads as 0 and
				// leaves it optional.
				if(isForcedNum == 1){
					isForced = true;
				}
				
				// Each success builds a new dialog and replaces the field's earlier reference.
				tipsDialog = new UpdateTipsDialog(context);
				tipsDialog.show(title, tips, isForced, updateUrl);
				

			}

			@Override
			public void onFail(NetResultCode fail) {
				Logger.msg("更新失败");
			}
		});
	}

}
