// Stand-in for the Jiaozi union channel SDK (com.jiaozi.sdk.union.api), not the real SDK.
package com.jiaozi.sdk.union.api;

import android.app.Application;
import android.content.Context;

public class JzApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
