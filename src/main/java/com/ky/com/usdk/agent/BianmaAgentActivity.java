/*
 * Channel proxy for JzUnionSDK, chosen when UsdkActivity.manager() loads this class from the
 * channel config. Each override calls the matching static JzUnionSDK method with the activity from
 * getContext. onRestart, onStart, onResume, onPause and onStop call the SDK before the base
 * forwarding. Back press, new intent, destroy, activity result and permission result run the base
 * first, then the SDK.
 */
package com.ky.com.usdk.agent;

import android.content.Intent;
import android.os.Bundle;

import com.jiaozi.sdk.union.api.JzUnionSDK;
import com.ky.com.usdk.UsdkActivity;

public class BianmaAgentActivity extends UsdkActivity {
    /**
     * Does not call super, so on this path the plugin manager's onCreate is not invoked, and only
     * JzUnionSDK sees the creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        JzUnionSDK.onCreate(getContext());
    }

    @Override
    public void onRestart() {
        JzUnionSDK.onRestart(getContext());
        super.onRestart();
    }

    @Override
    public void onResume() {
        JzUnionSDK.onResume(getContext());
        super.onResume();
    }

    @Override
    public void onStart() {
        JzUnionSDK.onStart(getContext());
        super.onStart();
    }

    @Override
    public void onStop() {
        JzUnionSDK.onStop(getContext());
        super.onStop();
    }

    @Override
    public void onPause() {
        JzUnionSDK.onPause(getContext());
        super.onPause();
    }

    /**
     * The base toast or exit logic runs first, and the SDK is told of the press whichever branch
     * was taken.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        JzUnionSDK.onBackPressed(getContext());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        JzUnionSDK.onNewIntent(getContext(), intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JzUnionSDK.onDestroy(getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JzUnionSDK.onActivityResult(getContext(), requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JzUnionSDK.onRequestPermissionsResult(getContext(), requestCode, permissions, grantResults);
    }
}
