/*
 * Activity whose lifecycle, configuration, new-intent, permission and activity-result callbacks
 * are each forwarded to the shared XhImp instance. Every forward except the permission result
 * passes getContext() as the context. Each override is a single XhImp call with the matching
 * arguments, so any handling for these events lives inside XhImp or has to be added here.
 */
package com.calberen.agent;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ky.com.usdk.UsdkActivity;
import com.xh.libcommon.api.XhImp;

public class BUAgentActivity extends UsdkActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        XhImp.getInstance().onCreate(getContext(), savedInstanceState);
    }

    @Override
    public void onStart() {
        XhImp.getInstance().onStart(getContext());
    }

    @Override
    public void onRestart() {
        XhImp.getInstance().onRestart(getContext());
    }

    @Override
    public void onResume() {
        XhImp.getInstance().onResume(getContext());
    }

    @Override
    public void onPause() {
        XhImp.getInstance().onPause(getContext());
    }

    @Override
    public void onStop() {
        XhImp.getInstance().onStop(getContext());
    }

    @Override
    public void onDestroy() {
        XhImp.getInstance().onDestroy(getContext());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        XhImp.getInstance().onConfigurationChanged(getContext(), newConfig);
    }

    @Override
    public void onNewIntent(Intent intent) {
        XhImp.getInstance().onNewIntent(getContext(), intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // The permission result is the one forward that carries no context.
        XhImp.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        XhImp.getInstance().onActivityResult(getContext(), requestCode, resultCode, data);
    }

}
