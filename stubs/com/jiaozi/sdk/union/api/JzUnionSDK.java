// Stand-in for the Jiaozi union channel SDK (com.jiaozi.sdk.union.api), not the real SDK.
package com.jiaozi.sdk.union.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Login, logout and pay results are posted to the main looper. Pay answers not paid unless a test
 * sets payAnswersPaid. Role reports are kept in roleReports.
 */
public class JzUnionSDK {

    private static final String KEY_USER_ID = "key_user_id";
    private static final String KEY_TOKEN = "key_token";
    private static final String KEY_ORDER_ID = "key_order_id";

    /** User id the next login answers with; a run may change it. */
    public static String userId = "10001";

    /** Test-only switch: when true pay calls onPaySuccess instead of onPayFailed. Main code never sets it. */
    public static boolean payAnswersPaid = false;

    /** Role reports in call order, as "create|enter|levelup:roleId:level" (type 1, 2, 3). */
    public static final List<String> roleReports =
            Collections.synchronizedList(new ArrayList<String>());

    /** Payments in call order, as "orderId:money:serverId:roleId:ext", for a run to read. */
    public static final List<String> payments = Collections.synchronizedList(new ArrayList<String>());

    /** Whether the game agreed to the channel's privacy terms. */
    public static boolean privacyAgreed = false;

    /** How many logins answer failed before one succeeds; a run may set it. */
    public static int loginFailures = 0;

    private static OnLogoutListener logoutListener;
    // Called when the player switches to a secondary account in the channel's UI (trumpetSwitch).
    private static OnTrumpetSwitchListener trumpetSwitchListener;
    private static String currentUserId;
    private static int tokenCounter;

    private JzUnionSDK() {
    }

    public static void agreePrivacy() {
        privacyAgreed = true;
    }

    /**
     * What the channel does when the player switches to a secondary account in its UI; a run may
     * trigger it.
     */
    public static void trumpetSwitch() {
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (trumpetSwitchListener != null) {
                    trumpetSwitchListener.onTrumpetSwitch(new Bundle());
                }
            }
        });
    }

    public static void setOnSdkLogoutListener(OnLogoutListener listener) {
        logoutListener = listener;
    }

    public static void setOnTrumpetSwitchListener(OnTrumpetSwitchListener listener) {
        trumpetSwitchListener = listener;
    }

    public static void login(Activity activity, final OnLoginListener listener) {
        tokenCounter++;
        final String uid = userId;
        final String token = "token-" + uid + "-" + tokenCounter;
        final boolean failed = loginFailures > 0;
        if (failed) {
            loginFailures--;
        } else {
            currentUserId = uid;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (failed) {
                    listener.onLoginFailed("login failed");
                    return;
                }
                Bundle data = new Bundle();
                data.putString(KEY_USER_ID, uid);
                data.putString(KEY_TOKEN, token);
                listener.onLoginSuccess(data);
            }
        });
    }

    public static void logout(Activity activity) {
        final String uid = currentUserId;
        currentUserId = null;
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (logoutListener == null) {
                    return;
                }
                Bundle data = new Bundle();
                data.putString(KEY_USER_ID, uid);
                logoutListener.onLogout(data);
            }
        });
    }

    public static void reportRoleInfo(RoleInfo roleInfo) {
        String kind;
        if (roleInfo.getType() == 1) {
            kind = "create";
        } else if (roleInfo.getType() == 2) {
            kind = "enter";
        } else if (roleInfo.getType() == 3) {
            kind = "levelup";
        } else {
            kind = "type" + roleInfo.getType();
        }
        roleReports.add(kind + ":" + roleInfo.getRoleId() + ":" + roleInfo.getRoleLevel());
    }

    public static void pay(Activity activity, PayInfo payInfo, final OnPayListener listener) {
        final String orderId = payInfo.getOrderId();
        payments.add(payInfo.toString());
        final boolean paid = payAnswersPaid;
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    Bundle data = new Bundle();
                    data.putString(KEY_ORDER_ID, orderId);
                    listener.onPaySuccess(data);
                } else {
                    listener.onPayFailed("not paid");
                }
            }
        });
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onBackPressed(Activity activity) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode,
            Intent data) {
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode,
            String[] permissions, int[] grantResults) {
    }

    private static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
