package com.ky.com.usdk.pluy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Keeps the game activity and passes each of its lifecycle calls to every loaded plug-in.
 */
public class PluyActivityManager {

    public static PluyActivityManager pluyActivityManager = new PluyActivityManager();

    private Activity activity;

    private PluyActivityManager() {}

    public void setContext(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.onCreate(activity, savedInstanceState);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onRestart() {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.onRestart();
    }

    public void onStart() {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.onStart();
    }

    public void onResume() {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.onResume();
    }

    public void onPause() {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.onPause();
    }

    public void onStop() {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.onStop();
    }

    public void onDestroy() {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.onDestroy();
    }

    public void finish() {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.finish();
    }

    public void onBackPressed() {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.onBackPressed();
    }

    public void attachBaseContext(Context base) {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.attachBaseContext(base);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.onNewIntent(intent);
    }

    public void onKeyDown(int keyCode, KeyEvent event) {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.onKeyDown(keyCode, event);
    }

    public void onKeyUp(int keyCode, KeyEvent event) {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.onKeyUp(keyCode, event);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.onConfigurationChanged(newConfig);
    }
}
