/*
 * Application listener whose onCreate launches the activity named by permission_activity in
 * Util.channelConfigMap, when that key exists.
 */
package com.calberen.dialog;

import android.app.Application;
import android.content.Intent;

import com.ky.com.usdk.model.UsdkApplicationListener;
import com.ky.com.usdk.tool.Util;

public class DialogApplcation extends UsdkApplicationListener {
    /**
     * Launch context for onCreate, so setApplication has to run before it.
     */
    Application application;

    public void setApplication(Application app) {
        application = app;
    }

    public void onCreate() {
        if (Util.channelConfigMap.containsKey("permission_activity")) {
            String permission_activity = Util.channelConfigMap.get("permission_activity");
            try {
                Class<?> activityClass = Class.forName(permission_activity);
                Intent intent = new Intent(application, activityClass);
                // An Application context has no task of its own, so starting an activity from it
                // needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
