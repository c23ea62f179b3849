package com.ky.com.usdk.model;

import android.app.Application;
import android.content.Context;

/**
 * An app listener named by a config file's application_class; UsdkApplicationManager forwards the
 * application's lifecycle to it.
 */
public abstract class UsdkApplicationListener {

    public abstract void setApplication(Application application);

    public abstract void onCreate();

    public void attachBaseContext(Context base) {
    }
}
