/*
 * Application subclass of JzApplication that lazily creates one UsdkApplicationManager and
 * forwards attachBaseContext and onCreate to it. Both callbacks create it on demand because
 * Android calls attachBaseContext before onCreate. The null check keeps the same manager across
 * both calls.
 */
package com.ky.com.usdk.agent;

import android.content.Context;
import android.content.res.Configuration;

import com.jiaozi.sdk.union.api.JzApplication;
import com.ky.com.usdk.model.UsdkApplicationManager;

public class AgentUsdkApplication extends JzApplication {

	String TAG="USDK";
	UsdkApplicationManager applicationManager;

	@Override
	public void onCreate() {
		super.onCreate();
		createApplicationListener(getApplicationContext());
		applicationManager.onCreate();
		
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		createApplicationListener(base);
		applicationManager.attachBaseContext(base);
	}

	private void createApplicationListener(Context base) {
		if(applicationManager==null)applicationManager = new UsdkApplicationManager(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
