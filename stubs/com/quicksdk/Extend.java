// Stand-in for the QuickSDK channel SDK (com.quicksdk), not the real SDK.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supports only the real-name check (function 105), answered from the logged-in user. Every other
 * function is unsupported.
 */
public class Extend {

    private static final int FUNC_REAL_NAME_INFO = 105;

    /** Channel type reported to the game; a run may set it (1740 skips the real-name check). */
    public static int channelType = 1;

    /** Age the real-name check reports for the logged-in user; a run may change it. */
    public static int realNameAge = 18;

    /** How many real-name checks the game asked for, for a run to read. */
    public static int realNameChecks = 0;

    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public boolean isFunctionSupported(int funcType) {
        return funcType == FUNC_REAL_NAME_INFO;
    }

    public int getChannelType() {
        return channelType;
    }

    /** Unsupported functions do nothing. */
    public void callFunction(Activity activity, int funcType) {
    }

    public void callFunctionWithParamsCallBack(Activity activity, int funcType,
            BaseCallBack callBack) {
        if (funcType != FUNC_REAL_NAME_INFO) {
            callBack.onFailed("function " + funcType + " not supported");
            return;
        }
        realNameChecks++;
        UserInfo user = User.getInstance().getCurrentUser();
        if (user == null) {
            callBack.onFailed("not logged in");
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("uid", user.getUID());
            result.put("age", realNameAge);
            result.put("realName", true);
            result.put("resumeGame", realNameAge >= 18);
            result.put("other", "");
        } catch (JSONException e) {
            callBack.onFailed(e.getMessage());
            return;
        }
        callBack.onSuccess(result);
    }
}
