/*
 * onSplashStop starts the activity whose class name is configured under permission_activity and
 * finishes the splash. If that class cannot be loaded, the error is only printed and the splash
 * stays open.
 */
package com.calberen.agent;

import android.content.Intent;

import com.ky.com.usdk.tool.Util;
import com.xh.libcommon.SdkSplashActivity;

public class SplashActivity extends SdkSplashActivity {

    public void onSplashStop() {
        String permissionActivity = Util.channelConfigMap.get("permission_activity");
        try {
            Class<?> activityClass = Class.forName(permissionActivity);
            Intent intent = new Intent(SplashActivity.this, activityClass);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
