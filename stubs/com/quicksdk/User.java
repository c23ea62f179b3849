// Stand-in for the QuickSDK channel SDK (com.quicksdk), not the real SDK.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Login answers userId with a fresh token; role reports are kept in roleReports. */
public class User {

    /** User id the next login answers with; a run may change it. */
    public static String userId = "10001";

    /** Role reports in call order, as "create|update:roleId:level". */
    public static final List<String> roleReports =
            Collections.synchronizedList(new ArrayList<String>());

    private static final User INSTANCE = new User();

    private UserInfo currentUser;
    private int tokenCounter;

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        tokenCounter++;
        final UserInfo user = new UserInfo(userId, "token-" + userId + "-" + tokenCounter);
        currentUser = user;
        QuickSDK.postToMain(new Runnable() {
            @Override
            public void run() {
                LoginNotifier notifier = QuickSDK.getInstance().getLoginNotifier();
                if (notifier != null) {
                    notifier.onSuccess(user);
                }
            }
        });
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        roleReports.add((isCreateRole ? "create:" : "update:") + roleInfo.getGameRoleID() + ":"
                + roleInfo.getGameUserLevel());
    }

    /** The user of the last login, or null before any login. */
    UserInfo getCurrentUser() {
        return currentUser;
    }
}
