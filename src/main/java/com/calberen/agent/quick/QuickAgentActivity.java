package com.calberen.agent.quick;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.ky.com.usdk.UsdkActivity;
import com.ky.com.usdk.model.SendBroadcastTool;
import com.ky.com.usdk.tool.Logger;
import com.ky.com.usdk.tool.ToastUtil;
import com.ky.com.usdk.tool.Util;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickAgentActivity extends UsdkActivity {
	private int login_fail_count;
	private String  productCode = "";
	private String productKey = "";
	private boolean isInitSuccess = false;
	int REQUEST_PERMISSION_CODE = 2002;
	public static boolean isLogin = false;
	boolean hasInit ;
	/*渠道配置:screenOrientation参数：portrait(竖屏)，landscape（横屏）*/

	private static String[] PERMISSIONS = {
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// screenOrientation must be present in channelConfigMap; any trimmed value other than
		// "portrait" selects landscape. Orientation is set before the SDK's onCreate and init
		// below.
		String screenOrientation = Util.channelConfigMap.get("screenOrientation");

		if(screenOrientation.trim().equals("portrait")){
			QuickSDK.getInstance().setIsLandScape(false);
		}else{
			QuickSDK.getInstance().setIsLandScape(true);
		}
		Sdk.getInstance().onCreate(getContext());
		// Notifiers are registered before init so the init result reaches the callbacks below.
		initQkNotifiers();
		productCode = Util.channelConfigMap.get("productCode");
		productKey = Util.channelConfigMap.get("productKey");
		Sdk.getInstance().init(getContext(), productCode, productKey);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,  String[] permissions,  int[] grantResults) {
		// Only the first requested permission's result decides the branch; denial warns the user
		// only when targetSdkVersion is 23 or higher.
		if (grantResults != null && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
			//同意READ_PHONE权限申请
			System.out.println("[USDK_quick game_sdk]READ_PHONE权限申请成功");
		}else{
			//禁止READ_PHONE权限申请,并判断targetSdkVersion是否大于等于23
			if(getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
				System.out.println("[USDK_quick game_sdk] READ_PHONE权限申请失败，提醒下用户");
				Toast.makeText(getContext(), "请确定权限是否已申请，若登录失败，请退出重新进入游戏并申请权限",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
		Sdk.getInstance().onRestart(getContext());
	}

	@Override
    public void onStart() {
        super.onStart();
        Sdk.getInstance().onStart(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        Sdk.getInstance().onPause(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        Sdk.getInstance().onResume(getContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        Sdk.getInstance().onStop(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Sdk.getInstance().onDestroy(getContext());
    }

	@Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }
	
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult(getContext(), requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
       super.onBackPressed();
    }


	/**
	 * Registers every channel callback on the QuickSDK singleton; each one forwards its outcome as
	 * a broadcast or a toast.
	 */
	private void initQkNotifiers() {
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
				@Override
				public void onSuccess() {
					ToastUtil.show(getContext(), "渠道初始化成功");
					isInitSuccess = true;
					System.out.println("lhq:渠道初始化成功");
					SendBroadcastTool.sendAgentInitSuccessBroadcast();
				}

				@Override
				public void onFailed(String message, String trace) {
					System.out.println("lhq:渠道初始化失败");
					ToastUtil.show(getContext(), "渠道初始化失败");
					System.out.println("渠道初始化again");
					// Retries init with the same product code and key 2000 ms later, then reruns
					// onStart, which forwards onStart to the SDK again; another failure lands here again.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							Sdk.getInstance().init(getContext(),productCode, productKey);
							onStart();
						}
					}, 2000);
				}
			})

				.setLoginNotifier(new LoginNotifier() {
					@Override
					public void onSuccess(UserInfo info) {
						// isLogin is set even when info is null; the login broadcast and real-name
						// check only run with a non-null info.
						isLogin = true;
						if (Extend.getInstance().isFunctionSupported(103)) {
							Extend.getInstance().callFunction(getContext(), 103); //如果用户登录成功后可以进入渠道平台，则调用渠道平台
						}
						if (info != null) {
							try {
								// The login broadcast carries uid, token and channelType as a JSON
								// string; a JSONException skips both the broadcast and
								// verifyRealName.
								JSONObject dataObj = new JSONObject();
								dataObj.put("uid", info.getUID());
								dataObj.put("token", info.getToken());
								dataObj.put("channelType", Extend.getInstance().getChannelType());

								SendBroadcastTool.sendAgentLoginSuccessBroadcast(dataObj.toString());
								System.out.println("lhqqq: quick channel type:"+Extend.getInstance().getChannelType());
								verifyRealName();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onCancel() {
						ToastUtil.show(getContext(), "渠道取消登录");
					}

					@Override
					public void onFailed(String message, String trace) {
						ToastUtil.show(getContext(), "渠道登录失败，请重试");
						System.out.println("lhq:qd登录失败(message="+message+")-(trace="+trace+")");
						// A login failure before init has succeeded retries login after 2000 ms,
						// posted to the UI thread from the Timer thread; once init has succeeded,
						// nothing is retried.
						if(!isInitSuccess){
							System.out.println("lhq:qd未初始化");
							final Timer timer = new Timer();
							timer.schedule(new TimerTask() {
											   @Override
											   public void run() {
												   timer.cancel();
												   // 在主UI线程中运行才会有效果
												   getContext().runOnUiThread(new Runnable() {
													   @Override
													   public void run() {
														   User.getInstance().login(getContext());
													   }
												   });
											   }
										   },
									2000);
						}else{
							System.out.println("qd初始化完毕并调用聚合登录");
						}
					}
				})

				.setLogoutNotifier(new LogoutNotifier() {
					@Override
					public void onSuccess() {
						System.out.println("[USDK]setLogoutNotifier");
						// Channel logout and account switch both end the game session with the
						// same logout broadcast.
						SendBroadcastTool.sendLogoutFromGameBroadcast();
					}

					@Override
					public void onFailed(String message, String trace) {
						ToastUtil.show(getContext(), "渠道注销失败");
					}
				})

				.setSwitchAccountNotifier(new SwitchAccountNotifier() {
					@Override
					public void onSuccess(UserInfo info) {
						SendBroadcastTool.sendLogoutFromGameBroadcast();
						System.out.println("[USDK]setSwitchAccountNotifier");
					}

					@Override
					public void onCancel() {
						ToastUtil.show(getContext(), "渠道取消切换账户");
					}

					@Override
					public void onFailed(String message, String trace) {
						ToastUtil.show(getContext(), "渠道切换账户失败");
					}
				})

				.setPayNotifier(new PayNotifier() {
					@Override
					public void onSuccess(String sdkOrderId, String cpOrderId, String extrasParams) {

						// The pay result reuses the order stored by the latest
						// QuickAgentAdapter.pay call, not the cpOrderId passed here.
						SendBroadcastTool.sendAgentPayBroadcast(true, QuickAgentAdapter.payInfo, QuickAgentAdapter.usdk_order, "充值成功");
						ToastUtil.show(getContext(), "渠道支付成功");
					}

					@Override
					public void onCancel(String cpOrderId) {
						SendBroadcastTool.sendAgentPayBroadcast(false, QuickAgentAdapter.payInfo, QuickAgentAdapter.usdk_order, "充值取消");
						ToastUtil.show(getContext(), "渠道取消支付");
					}

					@Override
					public void onFailed(String cpOrderId, String message, String trace) {
						SendBroadcastTool.sendAgentPayBroadcast(false, QuickAgentAdapter.payInfo, QuickAgentAdapter.usdk_order, "充值失败");
						ToastUtil.show(getContext(), "渠道支付失败");
					}
				})

				.setExitNotifier(new ExitNotifier() {
					@Override
					public void onSuccess() {
						ToastUtil.show(getContext(), "退出切换？");
						SendBroadcastTool.sendExitGameBroadcast();
					}

					@Override
					public void onFailed(String message, String trace) {
						ToastUtil.show(getContext(), "渠道退出失败");
					}
				})

				;
	}
	/**
	 * Runs the check on the UI thread; the result is only logged and neither blocks nor ends the
	 * game.
	 */
	private void verifyRealName() {
		final Activity activity = getContext();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				System.out.println("lhqqq 渠道是否支持实名认证功能："+Extend.getInstance().isFunctionSupported(105));
				if (Extend.getInstance().isFunctionSupported(105) && Extend.getInstance().getChannelType() != 1740) {   //渠道1740不调用实名认证
					Extend.getInstance().callFunctionWithParamsCallBack(activity, 105, new BaseCallBack() {
						@Override
						public void onSuccess(Object... args) { //uid:渠道用户Id;age:渠道用户实际年龄;realName:是否实名验证;resumeGame:是否可以继续游戏;other:其他说明
							// args[0] must be a JSONObject; if any of the five keys is missing,
							// the JSONException is swallowed and nothing is logged.
							if (args != null && args.length > 0) {
								JSONObject resultJson = (JSONObject) args[0];
								Log.d("json","=========="+resultJson.toString());
								try {
									String uid = resultJson.getString("uid");
									int age = resultJson.getInt("age");
									boolean realName = resultJson.getBoolean("realName");
									boolean resumeGame = resultJson.getBoolean("resumeGame");
									String other = resultJson.getString("other");
									Logger.msg("uid:"+uid+"--age:"+age+"--realName:"+realName+"--resumeGame:"+resumeGame+"--other:"+other);
								} catch (JSONException e) {
								}
							}
						}

						@Override
						public void onFailed(Object... args) {

						}
					});
				}
			}
		});
	}
}
