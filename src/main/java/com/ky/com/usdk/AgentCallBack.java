/*
 * Turns broadcasts sent by the channel SDK layer into the game's callbacks, keeping the shared
 * login state in step. resetCallBack must run with a valid activity on UsdkManager: it drops any
 * earlier registrations and registers six static receivers on that activity. Each receiver updates
 * shared static state (UsdkManager's bInit and role, MemInfo.info), tells PluyManagerFormPro, and
 * then calls the matching callback stored on the UsdkManager instance. A login broadcast is
 * checked by the server through LoginNetUtils before the game is told; if that check fails, the
 * code either builds a custom login or starts the login again.
 */
package com.ky.com.usdk;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.ky.com.usdk.crash.YFCrashHandler;
import com.ky.com.usdk.model.AgentAdapter;
import com.ky.com.usdk.model.MemInfo;
import com.ky.com.usdk.model.PayParams;
import com.ky.com.usdk.model.SendBroadcastTool;
import com.ky.com.usdk.net.NetCallBack;
import com.ky.com.usdk.net.NetResultCode;
import com.ky.com.usdk.netmodel.LoginNetUtils;
import com.ky.com.usdk.netmodel.LogoutNetUtils;
import com.ky.com.usdk.pluy.PluyManagerFormPro;
import com.ky.com.usdk.tool.DialogUtil;
import com.ky.com.usdk.tool.GetActionUtil;
import com.ky.com.usdk.tool.Logger;
import com.ky.com.usdk.tool.MResource;
import com.ky.com.usdk.tool.Md5Util;
import com.ky.com.usdk.tool.PreferencesUtils;
import com.ky.com.usdk.tool.ToastUtil;
import com.ky.com.usdk.tool.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentCallBack {
	/**
	 * The constructor is private, so this eagerly built instance is the only one.
	 */
	public static AgentCallBack agentCallBack = new AgentCallBack();

	private AgentCallBack() {}
	
	@SuppressLint("WrongConstant")
	public void resetCallBack(){
		Context context = UsdkManager.manager().getActivity();
		try{
			context.unregisterReceiver(initBroadcastReceiver);
			context.unregisterReceiver(loginBroadcastReceiver);
			context.unregisterReceiver(payBroadcastReceiver);
			context.unregisterReceiver(switchAccountBroadcastReceiver);
			context.unregisterReceiver(gameLogoutSdkBroadcastReceiver);
			context.unregisterReceiver(exitGameBroadcastReceiver);
		}catch(Exception e){
			Logger.msg("error broadcast");
		}
		
		registerBroadcast(SendBroadcastTool.ACTION_INIT,initBroadcastReceiver);                //sdk初始化
		registerBroadcast(SendBroadcastTool.ACTION_LOGIN,loginBroadcastReceiver);              //sdk登录
		registerBroadcast(SendBroadcastTool.ACTION_PAY,payBroadcastReceiver);                  //sdk支付
		registerBroadcast(SendBroadcastTool.ACTION_SDK_SWITCH_ACCOUNT,
				switchAccountBroadcastReceiver);   //sdk发来的切换账号
		registerBroadcast(SendBroadcastTool.ACTION_GAME_LOGOUT_SDK,
				gameLogoutSdkBroadcastReceiver);                                               //sdk完成登出
		registerBroadcast(SendBroadcastTool.ACTION_EXIT_GAME,
				exitGameBroadcastReceiver);					                                      //sdk要求退出游戏
		
	}
	
	@SuppressLint("WrongConstant")
	private void registerBroadcast(String action,BroadcastReceiver receiver){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(GetActionUtil.getBroadcastAction(UsdkManager.manager().getActivity(), action));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			UsdkManager.manager().getActivity().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			UsdkManager.manager().getActivity().registerReceiver(receiver, intentFilter);
		}
	}
	
	/**
	 * Sets bInit before telling the plugin manager and the optional init callback, so both already
	 * see the SDK as initialised.
	 */
	static BroadcastReceiver initBroadcastReceiver=new BroadcastReceiver(){
		public void onReceive(Context context, Intent intent)
		{
			Logger.msg("lhq:jh初始化结果true");
			UsdkManager.manager().bInit = true;
			PluyManagerFormPro.pluyManagerFormPro.AgentInitSuccess();
			USDK.InitCallback callback = UsdkManager.manager().getInitCallback();
			if (callback != null)
			{
				callback.callback();
			}
		}
	};
	
	
	/**
	 * Expects the extra "data" to hold a JSON string. A JSONException while parsing it drops the
	 * whole login silently.
	 */
	static BroadcastReceiver loginBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, Intent intent) {
			try {
				final JSONObject data = new JSONObject(intent.getStringExtra("data"));
				Logger.msg("渠道登录成功:" + data.toString());
				
				// Crash reports are tagged with the channel uid, or "0" when the uid is missing.
				YFCrashHandler.getInstance().getCrashInfo().setPlayer_id(data.optString("uid", "0"));
				System.out.println("test1接收登录成功:"+data.toString());

				PluyManagerFormPro.pluyManagerFormPro.agentLoginSuccess(data);
				// Clears the old role and session before verification, so nothing stale is visible
				// while the request is in flight.
				UsdkManager.manager().role = null;
				MemInfo.info = null;
				new LoginNetUtils().setModel(data).dowork(context, new NetCallBack<MemInfo, NetResultCode>() {
					@Override
					public void onSuccess(MemInfo result) {
						try {
							DialogUtil.dismissDialog();
						}catch (Exception e ){
							e.printStackTrace();
						}
                        result.setChannel_id(PreferencesUtils.getString(context,"channel_pid",
                                AgentAdapter.manager().getConfigParam("channel_id")));
                        PluyManagerFormPro.pluyManagerFormPro.loginOrRegist(result.toJson());
						// The session is stored after the plugin is notified but before the game
						// callback, so the callback can read MemInfo.info.
						MemInfo.info = result;
						ToastUtil.show(context,context.getString(MResource.getIdByName(context, Constant.Resource.STRING, "ky_login_confirm"))+ result.getPlayer_id());
						Logger.msg("test1登录验证成功");
						UsdkManager.manager().getLoginCallback().callbck(result);
						UsdkManager.manager().loginResult(result.getIs_reg());
						System.out.println("[game_sdk]sfxzc:"+result.getIs_reg());
                        UsdkManager.manager().showFloatView();

						System.out.println("USDKKKKK"+ PreferencesUtils.getString(context,"is_auth_check","0"));
					}

					@Override
					public void onFail(NetResultCode result) {
						//登录验证不通过时，若后台配置了customlogin为true则自定义登录，否则重新登录
						if(Util.channelConfigMap.containsKey("customlogin") && "true".equals(Util.channelConfigMap.get("customlogin"))){//customlogin标记为true时自定义登录
							try {
								String memid = data.has("mem_id") ? data.getString("mem_id") : data.getString("uid");
								String channel_id = Util.channelConfigMap.get("channel_id");
								String player_id = Util.channelConfigMap.get("game_id") + "_" + channel_id + "_" + memid;
								data.put("custom_player_id",player_id);
								MemInfo.info = new MemInfo();
								MemInfo.info.setPlayer_id(player_id);
								MemInfo.info.setPlayer_token(Md5Util.md5(player_id));
								MemInfo.info.setIs_reg("0");//接入方自定义登录的情况下这里设置为0,是否是新用户由接入方确定传入
								MemInfo.info.setChannel_id(channel_id);
								MemInfo.info.setAccessToken("000000");//给个默认值
								UsdkManager.manager().getLoginCallback().callbck(MemInfo.info);
								PluyManagerFormPro.pluyManagerFormPro.loginOrRegist(MemInfo.info.toJson());

							} catch (JSONException e) {
							}

						}else{
							// Any other configuration restarts the login.
							UsdkManager.manager().login();
						}
					}
				});
			} catch (JSONException e) {
			}
		}
	};




	static BroadcastReceiver payBroadcastReceiver = new BroadcastReceiver() {
		// Reads a Bundle extra "data" whose boolean "success" picks the branch. On success,
		// "game_order" must hold a serialised PayParams and "usdk_order" a JSON string; both go to
		// the plugin manager before the game gets the CP order id.
		public void onReceive(Context context,Intent intent) {
			Bundle data = intent.getBundleExtra("data");
			if (data.getBoolean("success")) {
				try {
					final PayParams payParams = (PayParams) data.getSerializable("game_order");
					String usdk_order= data.getString("usdk_order");
					Logger.msg("msg:" + data.getString("msg"));
					JSONObject usdk_order_json = new JSONObject(usdk_order);
					PluyManagerFormPro.pluyManagerFormPro.paySuccess(payParams.toPayJson(),usdk_order_json);

					UsdkManager.manager().getPayCallback().callback(true, payParams.getCpOrderId());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			else{			
				Logger.msg("取消支付");
				// Every non-success result, not only a cancel, reaches the game as false with the
				// bundle's "msg".
				UsdkManager.manager().getPayCallback().callback(false, data.getString("msg"));
			}
		}	
	};
	
	/**
	 * Always marks the SDK as not initialised when a context is given. The rest runs only when a
	 * session exists: the plugin is told, the session is cleared, and the logout request is sent
	 * with no result callback. The game then receives the former session, with its channel id set
	 * from preferences.
	 */
	static BroadcastReceiver gameLogoutSdkBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(context!=null){
				PreferencesUtils.saveInitedStatus(false, context);
			}
			if (MemInfo.info != null) {
				PluyManagerFormPro.pluyManagerFormPro.gameLogoutSdkSuccess();
				MemInfo temp = MemInfo.info;
				MemInfo.info = null;
				new LogoutNetUtils().setModel(temp).dowork(context, null);
				UsdkManager.manager().role = null;
				temp.setChannel_id(PreferencesUtils.getString(context,"channel_pid",
						AgentAdapter.manager().getConfigParam("channel_id")));
				UsdkManager.manager().getLogoutCallback().callbck(temp);
			}
			
		}
	};
	
	/**
	 * Works like the logout receiver but skips the plugin notification and reports to the
	 * switch-account callback.
	 */
	static BroadcastReceiver switchAccountBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(context!=null){
				PreferencesUtils.saveInitedStatus(false, context);
			}
			if(MemInfo.info!=null){
				UsdkManager.manager().role = null;
				MemInfo temp = MemInfo.info;
				 new LogoutNetUtils().setModel(temp).dowork(context, null);
				 MemInfo.info = null;
				 temp.setChannel_id(PreferencesUtils.getString(context,"channel_pid",
						 AgentAdapter.manager().getConfigParam("channel_id")));
				 UsdkManager.manager().getSwitchAccountCallback().callback(temp);
			}
		}
	};
	
	
	static BroadcastReceiver exitGameBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// The plugin manager hears of the exit before the game's exit callback runs.
			PluyManagerFormPro.pluyManagerFormPro.sdkExitGame();
			UsdkManager.manager().getExitGameCallback().callback();
		}
	};

}
