package com.ky.com.usdk.pluy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ky.com.usdk.tool.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * A plug-in loaded from a usdk/*.properties file (pluyMainClass). Every hook does nothing unless
 * the plug-in overrides it.
 */
public abstract class PluyInterface {

    public static List<PluyInterface> pluyList = new ArrayList<PluyInterface>();
    public static Map<String, PluyInterface> pluyMap = new HashMap<String, PluyInterface>();

    private Map<String, String> config = new HashMap<String, String>();

    /**
     * Keeps this plug-in's own file as its parameters.
     */
    public void loadConfig(Map<String, String> configParams) {
        config = configParams;
    }

    /**
     * A parameter from this plug-in's file; null when the file has none.
     */
    public String getParam(String key) {
        return config.get(key);
    }

    public String getChannel_id() {
        return Util.channelConfigMap.get("channel_id");
    }

    public String getGame_id() {
        return Util.channelConfigMap.get("game_id");
    }

    // SDK flow
    public void setContext(Context context) {}
    public void setUrls(JSONObject urls) {}
    public void UsdkInitBefore(String gameId, String channelId) {}
    public void UsdkInitSuccess(boolean debug, JSONObject clientChannelGame) {
        init(debug, clientChannelGame);
    }
    public void init(boolean debug, JSONObject params) {}
    public void AgentInitSuccess() {}
    public void agentLoginSuccess(JSONObject data) {}
    public void loginOrRegist(JSONObject memInfo) {}
    public void selectServie(JSONObject role) {}
    public void createRole(JSONObject role) {}
    public void intoGame(JSONObject role) {}
    public void uploadRoleleve(JSONObject role) {}
    public void createOrder(JSONObject order) {}
    /**
     * Returns true when this plug-in takes the payment instead of the channel.
     */
    public boolean callAgentPay(JSONObject order, JSONObject usdkOrder) {
        return false;
    }
    public void paySuccess(JSONObject order, JSONObject usdkOrder) {}
    public void logout() {}
    public void gameLogoutSdkSuccess() {}
    public void sdkExitGame() {}

    // Activity lifecycle
    public void onCreate(Activity activity, Bundle savedInstanceState) {}
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
    public void onRestart() {}
    public void onStart() {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onDestroy() {}
    public void finish() {}
    public void onBackPressed() {}
    public void attachBaseContext(Context base) {}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public void onNewIntent(Intent intent) {}
    public void onKeyDown(int keyCode, KeyEvent event) {}
    public void onKeyUp(int keyCode, KeyEvent event) {}
    public void onConfigurationChanged(Configuration newConfig) {}
}
