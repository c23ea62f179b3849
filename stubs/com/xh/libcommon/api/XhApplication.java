// Stand-in for the xh channel SDK (com.xh.libcommon), not the real SDK.
package com.xh.libcommon.api;

import android.app.Application;
import android.content.Context;

public class XhApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
