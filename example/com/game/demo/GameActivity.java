/*
 * Runs a scripted game session against the SDK: onCreate registers six callbacks, then calls
 * initSDK and login, and every later step starts from a callback. Each callback prints what it got
 * through event, and the login, logout and switch callbacks also call play, which picks the next
 * SDK call. The logins field is the only state the script keeps, and play reads it to choose a
 * branch. Every lifecycle, result, permission, configuration and key hook calls super and then
 * hands the same arguments to UsdkActivity.manager(this).
 */
package com.game.demo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.ky.com.usdk.USDK;
import com.ky.com.usdk.UsdkActivity;
import com.ky.com.usdk.model.MemInfo;
import com.ky.com.usdk.model.PayParams;
import com.ky.com.usdk.model.RoleParams;

import java.util.HashMap;

/**
 * The game's part of a host: hands its lifecycle to UsdkActivity and calls the SDK as a game does.
 * Every callback prints what it receives.
 */
public class GameActivity extends Activity {

    /**
     * Counts the "login" callbacks this instance has seen. play raises it before branching, so the
     * first login sees 1 and the second sees 2. Any login after that matches no branch and does
     * nothing.
     */
    private int logins = 0;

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
        // The callbacks are registered before initSDK and login are called below, so the replies
        // to those calls have a listener in place.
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
                // Besides printing, the login callback moves the script forward. The same holds
                // for logout and switch, but init and exit only print.
                play("login", memInfo);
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
                play("logout", memInfo);
            }
        });
        usdk.setSwitchAccountCallback(new USDK.SwitchAccountCallback() {
            @Override
            public void callback(MemInfo memInfo) {
                event("switch:" + memInfo);
                play("switch", memInfo);
            }
        });
        usdk.setExitGameCallback(new USDK.ExitGameCallback() {
            @Override
            public void callback() {
                event("exit");
            }
        });
        // initSDK comes before login. Their results come back only through the callbacks set
        // above.
        usdk.initSDK();
        usdk.login();
    }

    /**
     * What the game does next. After the first login it reports a role, sends custom data, pays,
     * and two seconds later asks to exit and logs out; once logged out it logs in again and switches account; after the
     * switch it asks to exit.
     */
    protected void play(String what, MemInfo memInfo) {
        USDK usdk = USDK.manager(this);
        // The count goes up before any branch is tested, so the first login already takes the
        // logins == 1 branch.
        if (what.equals("login")) {
            logins++;
        }
        // A logout leads to a new login only when memInfo is non-null and only one login has
        // happened. A logout after the second login falls through every branch.
        if (what.equals("logout") && memInfo != null && logins == 1) {
            usdk.login();
        } else if (what.equals("switch")) {
            usdk.exitGame();
        } else if (what.equals("login") && logins == 1) {
            RoleParams role = new RoleParams();
            role.setRoleid("r1001");
            role.setRoleName("勇者");
            role.setRoleLevel("1");
            role.setServerId("s1");
            role.setServerName("一区");
            usdk.uploadRoleInfo(role);
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("stage", "1-1");
            usdk.uploadCustomData(data);
            PayParams order = new PayParams();
            // The order id is "cp" followed by the current milliseconds, so two orders made in the
            // same millisecond would get the same id.
            order.setCpOrderId("cp" + System.currentTimeMillis());
            // The price is in yuan, per PayParams, and it goes out as 6.0 because the field is a
            // double.
            order.setPrice(6);
            order.setProductId("gem60");
            order.setProductName("60钻石");
            order.setProductdesc("60颗钻石");
            order.setRoleId("r1001");
            order.setRoleName("勇者");
            order.setServerId("s1");
            order.setServerName("一区");
            usdk.pay(order);
            // the order is made on the server first; leave a little later
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // exitGame is called before logout. The manager is fetched again through
                    // GameActivity.this because this code runs outside play.
                    USDK.manager(GameActivity.this).exitGame();
                    USDK.manager(GameActivity.this).logout();
                }
            }, 2000);
        } else if (what.equals("login") && logins == 2) {
            usdk.switchAccount();
        }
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
        // The SDK handles the key first. Because || short-circuits, super.onKeyDown runs only when
        // the SDK returns false.
        return UsdkActivity.manager(this).onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
