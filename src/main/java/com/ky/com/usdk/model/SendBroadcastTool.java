/*
 * Sends channel results as broadcasts: each public method builds an Intent with its payload, and
 * send turns the action name into the full action through GetActionUtil. send then limits delivery
 * to the host activity's package and sends the broadcast from that activity.
 */
package com.ky.com.usdk.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ky.com.usdk.UsdkManager;
import com.ky.com.usdk.tool.GetActionUtil;

import org.json.JSONObject;

/**
 * Channel results go to AgentCallBack as broadcasts within the host package.
 */
public class SendBroadcastTool {

    /**
     * These names are not sent as they stand. send first passes each one, with the current
     * activity, to GetActionUtil.getBroadcastAction.
     */
    public static final String ACTION_INIT = "ACTION_USDK_INIT";
    public static final String ACTION_LOGIN = "ACTION_USDK_LOGIN";
    public static final String ACTION_PAY = "ACTION_USDK_PAY";
    public static final String ACTION_SDK_SWITCH_ACCOUNT = "ACTION_USDK_SDK_SWITCH_ACCOUNT";
    public static final String ACTION_GAME_LOGOUT_SDK = "ACTION_USDK_GAME_LOGOUT_SDK";
    public static final String ACTION_EXIT_GAME = "ACTION_USDK_EXIT_GAME";

    private static void send(String action, Intent intent) {
        // An activity must already be set on UsdkManager, because a null one throws on the next
        // line.
        Activity activity = UsdkManager.manager().getActivity();
        intent.setAction(GetActionUtil.getBroadcastAction(activity, action));
        // setPackage means only receivers inside the host app get the broadcast.
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
    }

    public static void sendAgentInitSuccessBroadcast() {
        send(ACTION_INIT, new Intent());
    }

    /**
     * data: the channel's login JSON as text.
     */
    public static void sendAgentLoginSuccessBroadcast(String data) {
        send(ACTION_LOGIN, new Intent().putExtra("data", data));
    }

    public static void sendAgentPayBroadcast(boolean success, PayParams game_order,
            JSONObject usdk_order, String msg) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("success", success);
        // The game order travels as a Serializable object, which is why PayParams implements
        // Serializable.
        bundle.putSerializable("game_order", game_order);
        // String.valueOf turns a null order into the text "null" instead of throwing.
        bundle.putString("usdk_order", String.valueOf(usdk_order));
        bundle.putString("msg", msg);
        // The whole bundle goes under the single extra "data".
        send(ACTION_PAY, new Intent().putExtra("data", bundle));
    }

    public static void sendAccountFromSdkBroadcast() {
        send(ACTION_SDK_SWITCH_ACCOUNT, new Intent());
    }

    public static void sendLogoutFromGameBroadcast() {
        send(ACTION_GAME_LOGOUT_SDK, new Intent());
    }

    public static void sendExitGameBroadcast() {
        send(ACTION_EXIT_GAME, new Intent());
    }
}
