/*
 * Keeps shared state for one rewarded-video flow: a single instance holds the context, user info
 * and result callback, and the static extInfo holds the caller's ext string. showRewardVideoAD
 * stores these values and then opens AdShowActivity. That activity reads the callback and extInfo
 * back through getInstance to report its result. initADSDK and loadRewardVideoAD only store their
 * argument.
 */
package com.pelrevan.adsdk;

import android.content.Context;
import android.content.Intent;

import com.pelrevan.adsdk.bean.ADUserInfo;
import com.pelrevan.adsdk.callback.RewardVideoCallBack;

public class ADSDKManager {
    /**
     * The instance is created when the class loads, so getInstance's null branch runs only if this
     * field is cleared.
     */
    private static ADSDKManager manager = new ADSDKManager();
    private static final String TAG = "game_sdk_huawei";

    private Context mContext;
    RewardVideoCallBack rewardVideoCallBack;

    ADUserInfo adUserInfo = null;
    public static long load_click = 0;

    private ADSDKManager() {
    }

    public static ADSDKManager getInstance() {
        if (manager == null) {
            manager = new ADSDKManager();
        }
        return manager;
    }

    /**
     * AdRewardVideoListener passes this value to every callback it makes, while AdShowActivity
     * passes extInfo.
     */
    String ext = "ext";
    public static String extInfo;


    public void initADSDK(Context context) {
        this.mContext = context;
    }

    public void loadRewardVideoAD(ADUserInfo user_info){
        this.adUserInfo = user_info;
    }

    /**
     * Keeps the context (replacing the one set by initADSDK), the callback and the ext that
     * AdShowActivity hands back, then opens AdShowActivity.
     */
    public void showRewardVideoAD(Context context,int trytime,RewardVideoCallBack rewardVideoCallBack,String extInfo) {
        this.mContext = context;
        setRewardVideoCallBack(rewardVideoCallBack);
        // extInfo is static, so a second show call overwrites the ext that an already open
        // AdShowActivity will report.
        ADSDKManager.extInfo = extInfo;
        context.startActivity(new Intent(context, AdShowActivity.class));
    }


    public void setRewardVideoCallBack(RewardVideoCallBack rewardVideoCallBack) {
        this.rewardVideoCallBack = rewardVideoCallBack;
    }

    public RewardVideoCallBack getRewardVideoCallBack() {
        return this.rewardVideoCallBack;

    }

    /**
     * AdParamsLoadTask fills this from the fetched params and uses 2000 when the key is absent.
     */
    long loadInterval = 0L;

    public interface AgentAdManager {
        void initAdSdk(Context context);

        void loadRewardVideoAD(Context context, ADUserInfo ad_info);
        void showRewardVideoAD(Context context, RewardVideoCallBack rewardVideoCallBack, String ext);
    }
}
