package com.game.demo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ky.com.usdk.USDK;
import com.ky.com.usdk.UsdkActivity;
import com.ky.com.usdk.model.MemInfo;

/**
 * The game's part of a host: hands its lifecycle to UsdkActivity and calls the SDK as a game does.
 * Every callback prints what it receives.
 */
public class GameActivity extends Activity {

    public static void print(String text) {
        System.out.println("[demo game] " + text);
    }

    /**
     * What a callback received: "init", "login:<player>", "pay:<success>:<message>",
     * "logout:<player>", "switch:<player>", "exit".
     */
    protected void event(String text) {
        print(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        USDK usdk = USDK.manager(this);
        UsdkActivity.manager(this).onCreate(savedInstanceState);
        usdk.setInitCallback(new USDK.InitCallback() {
            @Override
            public void callback() {
                event("init");
            }
        });
        usdk.setLoginCallback(new USDK.LoginCallback() {
            @Override
            public void callbck(MemInfo memInfo) {
                event("login:" + memInfo);
                onLogin();
            }
        });
        usdk.setPayCallback(new USDK.PayCallback() {
            @Override
            public void callback(boolean success, String message) {
                event("pay:" + success + ":" + message);
            }
        });
        usdk.setLogoutCallback(new USDK.LogoutCallback() {
            @Override
            public void callbck(MemInfo memInfo) {
                event("logout:" + memInfo);
            }
        });
        usdk.setSwitchAccountCallback(new USDK.SwitchAccountCallback() {
            @Override
            public void callback(MemInfo memInfo) {
                event("switch:" + memInfo);
            }
        });
        usdk.setExitGameCallback(new USDK.ExitGameCallback() {
            @Override
            public void callback() {
                event("exit");
            }
        });
        usdk.initSDK();
        usdk.login();
    }

    /**
     * What the game does once a player is in.
     */
    protected void onLogin() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        UsdkActivity.manager(this).onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        UsdkActivity.manager(this).onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UsdkActivity.manager(this).onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UsdkActivity.manager(this).onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        UsdkActivity.manager(this).onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UsdkActivity.manager(this).onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        UsdkActivity.manager(this).onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UsdkActivity.manager(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UsdkActivity.manager(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        UsdkActivity.manager(this).onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return UsdkActivity.manager(this).onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
