/*
 * Builds the privacy-policy and user-agreement page addresses from the channel config and opens
 * them with an ACTION_VIEW intent.
 */
package com.ky.com.usdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ky.com.usdk.tool.Util;

import java.util.Map;

public class PrivateUrlUtils {
	/**
	 * Filled on first use with a reference to Util.channelConfigMap itself, so later changes to
	 * that map show up here.
	 */
	static Map<String, String> map = null;
	static String baseUrl = "http://aliyun.usdk.api.gamevendor.example/api/privacy_agreement/checkPrivacy";
	public static void OpenPrivateUrl(Context context){
		String url = getPrivateUrl(context);
		openUrl(context, url);
	}
	
	public static void OpenUserUrl(Context context){
		String url = getUserUrl(context);
		openUrl(context, url);
	}
	
	
	/**
	 * The config must contain game_id and channel_id. Example: with no private_url, game_id " 12 "
	 * and channel_id "3", the result is baseUrl + "?type=privacy&channel_id=3&game_id=12".
	 */
	public static String getPrivateUrl(Context context){
		if(map == null){
			loadUsdkConfig(context);
		}
		String _baseUrl = baseUrl;
		if(map.containsKey("private_url")){
			_baseUrl = map.get("private_url").trim();
		}
		String gameid = map.get("game_id").trim();
		String channel_id = map.get("channel_id").trim();
		String url = _baseUrl + "?type=privacy&channel_id="+channel_id+"&game_id="+gameid;
		System.out.println("privacyurl:"+url);
		return url;
	}
	
	private static void openUrl(Context context,String url){
		Uri webpage = Uri.parse(url);
	    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
		context.startActivity(intent);
	}
	
	/**
	 * Same as getPrivateUrl except the type parameter is "user".
	 */
	public static String getUserUrl(Context context){
		if(map == null){
			loadUsdkConfig(context);
		}
		String _baseUrl = baseUrl;
		if(map.containsKey("private_url")){
			_baseUrl = map.get("private_url").trim();
		}
		String gameid = map.get("game_id").trim();
		String channel_id = map.get("channel_id").trim();
		String url = _baseUrl + "?type=user&channel_id="+channel_id+"&game_id="+gameid;
		System.out.println("userurl:"+url);
		return url;
	}
	
	private static void loadUsdkConfig(Context context){
		map = Util.channelConfigMap;
    }

}
