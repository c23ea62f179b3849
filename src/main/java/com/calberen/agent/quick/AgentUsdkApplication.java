package com.calberen.agent.quick;

import android.content.Context;

import com.ky.com.usdk.model.UsdkApplicationManager;
import com.quicksdk.QuickSdkApplication;

public class AgentUsdkApplication extends QuickSdkApplication {
	private UsdkApplicationManager applicationManager;

	@Override
	public void onCreate() {
		super.onCreate();
		createApplicationListener();
		applicationManager.onCreate();

	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		createApplicationListener();
		applicationManager.attachBaseContext(base);

	}

	/**
	 * attachBaseContext runs before onCreate, so both call this; the null check keeps one manager
	 * shared by both.
	 */
	private void createApplicationListener() {
		if (applicationManager == null)
			applicationManager = new UsdkApplicationManager(this);
	}
}
