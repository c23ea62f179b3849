package com.calberen.agent.quick;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.ky.com.usdk.tool.Util;
import com.quicksdk.QuickSdkSplashActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件说明: 聚合SDK闪屏页
 */
public class SplashActivity extends QuickSdkSplashActivity {

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

			//已有任务被带到前台时，不再重复显示闪屏
			if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
				finish();
			}

	}

	@Override
	public int getBackgroundColor() {
        return Color.WHITE;
	}

	@Override
	public void onSplashStop() {
		//如果游戏有更新，可以在这里调用更新检测操作
		toGameActivity();
	}

	private static final int REQUEST_PERMISSIONS_CODE = 100;
	private static String[] PERMISSIONS = {
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
	};
	private List<String> mNeedRequestPMSList = new ArrayList<>();
	int REQUEST_PERMISSION_CODE = 2002;

	private void toGameActivity() {

		// The target activity class name comes from the channel config key permission_activity. If
		// the class cannot be loaded, the error is printed and the splash stays open, since finish
		// is never reached.
		String mainName =Util.channelConfigMap.get("permission_activity");
		Log.e("channelConfigMap", "mainName:"+mainName);
		try {
			Class mainClass = Class.forName(mainName);
			Intent intent = new Intent(SplashActivity.this, mainClass);
			startActivity(intent);
			this.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
