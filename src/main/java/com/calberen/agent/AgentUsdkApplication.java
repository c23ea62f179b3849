/*
 * Application class that lets XhApplication handle attachBaseContext and onCreate first, then
 * passes each event on to a UsdkApplicationManager.
 */
package com.calberen.agent;

import android.content.Context;

import com.ky.com.usdk.model.UsdkApplicationManager;
import com.xh.libcommon.api.XhApplication;

public class AgentUsdkApplication extends XhApplication {

    private UsdkApplicationManager applicationManager;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        createApplicationListener();
        applicationManager.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createApplicationListener();
        applicationManager.onCreate();
    }

    /**
     * Builds the manager at most once. Both hooks call this because attachBaseContext runs before
     * onCreate, and the manager must already exist there.
     */
    private void createApplicationListener() {
        if (applicationManager == null) {
            applicationManager = new UsdkApplicationManager(this);
        }
    }

}
