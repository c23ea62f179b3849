// Stand-in for the xh channel SDK (com.xh.libcommon), not the real SDK.
package com.xh.libcommon.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.xh.libcommon.listener.IExitListener;
import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.listener.ILogoutListener;
import com.xh.libcommon.listener.IPayListener;
import com.xh.libcommon.model.OrderInfo;
import com.xh.libcommon.model.RoleInfo;
import com.xh.libcommon.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Init succeeds at once. Login, logout and pay results are posted to the main looper. Pay answers
 * not paid unless a test sets payAnswersPaid.
 */
public class XhImp {

    /** User id the next login answers with; a run may change it. */
    public static String userId = "10001";

    /** Test-only switch: when true pay calls onSuccess instead of onFailed. Main code never sets it. */
    public static boolean payAnswersPaid = false;

    /** Role reports in call order, as "enter|create|levelup:roleId:level". */
    public static final List<String> roleReports =
            Collections.synchronizedList(new ArrayList<String>());

    private static final XhImp INSTANCE = new XhImp();

    private ILoginListener loginListener;
    private IPayListener payListener;
    private ILogoutListener logoutListener;
    // Called when the player leaves through the channel's own exit UI (exitFromChannel).
    private IExitListener exitListener;
    private int tokenCounter;
    private int orderCounter;

    public static XhImp getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, IInitListener listener) {
        if (listener != null) {
            listener.onInitSuccess();
        }
    }

    public void setLoginListener(ILoginListener listener) {
        loginListener = listener;
    }

    public void setPayListener(IPayListener listener) {
        payListener = listener;
    }

    public void setLogoutListener(ILogoutListener listener) {
        logoutListener = listener;
    }

    public void setExitListener(IExitListener listener) {
        exitListener = listener;
    }

    /**
     * What the channel does when the player leaves through its own UI; a run may trigger it.
     */
    public void exitFromChannel() {
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (exitListener != null) {
                    exitListener.onSuccess();
                }
            }
        });
    }

    public void login(Activity activity) {
        tokenCounter++;
        final UserInfo user = new UserInfo(userId, "xh_" + userId,
                "token-" + userId + "-" + tokenCounter);
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (loginListener != null) {
                    loginListener.onLoginSuccess(user);
                }
            }
        });
    }

    public void logout(Activity activity) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (logoutListener != null) {
                    logoutListener.onLogoutSuccess();
                }
            }
        });
    }

    public void pay(Activity activity, OrderInfo order, RoleInfo role) {
        orderCounter++;
        final String cpOrderId = order.getCpOrderId();
        final String agentOrderId = "xh-order-" + orderCounter;
        final boolean paid = payAnswersPaid;
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (payListener == null) {
                    return;
                }
                if (paid) {
                    payListener.onSuccess(cpOrderId, agentOrderId);
                } else {
                    payListener.onFailed(cpOrderId, agentOrderId);
                }
            }
        });
    }

    private static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void enterGame(Activity activity, RoleInfo role) {
        roleReports.add("enter:" + role.getRole_id() + ":" + role.getRole_level());
    }

    public void createNewRole(Activity activity, RoleInfo role) {
        roleReports.add("create:" + role.getRole_id() + ":" + role.getRole_level());
    }

    public void roleLevelUp(Activity activity, RoleInfo role) {
        roleReports.add("levelup:" + role.getRole_id() + ":" + role.getRole_level());
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
