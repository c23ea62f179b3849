/*
 * Turns ATRewardVideoListener events into calls on the RewardVideoCallBack held by the
 * ADSDKManager singleton, passing manager.ext each time. Load and play failures call onFailure,
 * closing calls onCancel, and a reward calls onSuccess, each only when a callback is set. Some
 * events also change manager state. A load failure either marks adNotReady or clears a pending
 * isShowAd and shows a toast. Play start resets a load count, and closing records the time and
 * loads a new ad.
 */
package com.pelrevan.adsdk;

import android.util.Log;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

class AdRewardVideoListener implements ATRewardVideoListener {


    final ADSDKManager manager;

    AdRewardVideoListener(ADSDKManager manager){
        this.manager=manager;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.i("game_sdk_anythink", "onRewardedVideoAdLoaded");
    }

    /**
     *  广告加载失败
     */
    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        // The callback is read from getInstance, while ext and the other state come from the
        // manager passed to the constructor.
        if (ADSDKManager.getInstance().getRewardVideoCallBack() != null) {
            ADSDKManager.getInstance().getRewardVideoCallBack().onFailure(manager.ext);
        }
        Log.e("game_sdk_anythink", "onRewardedVideoAdFailed: code = " + adError.getCode() + " --msg = " + adError.getDesc() +"-- fullMessage:" + adError);

        // Platform code 20001 only sets adNotReady. Any other code shows the toast when isShowAd
        // was set, and clears that flag so one failed show gets one toast.
        if(adError.getPlatformCode().equals("20001")){
            manager.adNotReady=true;
        }else{
            if(ADSDKManager.isShowAd){
                ADSDKManager.isShowAd=false;
                Log.i("game_sdk_anythink","onRewardedVideoAdFailed error:" + adError.printStackTrace() + "--getFullErrorInfo:"+ adError.getFullErrorInfo());
                Toast.makeText(manager.mContext,"广告正在准备中...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 广告播放开始
     */
    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
        Log.i("game_sdk_anythink", "onRewardedVideoAdPlayStart:\n" + atAdInfo.toString());

        try {
            // The key is "ad_space_" plus the ad space; for example, a space of 3 gives
            // "ad_space_3". Any exception, such as from a null adUserInfo, is caught, so the start
            // event is still logged.
            manager.loadCountMap.put("ad_space_"+manager.adUserInfo.getAdSpace(),0); // 播放广告后，可以继续load
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("game_sdk 重置load次数 又可以load了");
    }

    /**
     * 广告播放结束
     */
    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
        Log.i("game_sdk_anythink", "onRewardedVideoAdPlayEnd:\n" + atAdInfo.toString());

    }

    /**
     * 广告播放失败
     */
    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
        if (ADSDKManager.getInstance().getRewardVideoCallBack() != null) {
            ADSDKManager.getInstance().getRewardVideoCallBack().onFailure(manager.ext);
        }
        Log.i("game_sdk_anythink","onRewardedVideoAdPlayFailed error:" + adError.printStackTrace());
    }

    /**
     * 关闭广告
     */
    @Override
    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {

        // Closing always reports onCancel, whether or not onReward has already sent onSuccess for
        // the same ad.
        if (ADSDKManager.getInstance().getRewardVideoCallBack() != null) {
            ADSDKManager.getInstance().getRewardVideoCallBack().onCancel(manager.ext);
        }
        Log.i("game_sdk_anythink", "onRewardedVideoAdClosed:\n" + atAdInfo.toString());

        ADSDKManager.close_click = System.currentTimeMillis();//记录关闭时间
        // A new ad is requested as soon as the shown one is closed, so a later show can use it.
        manager.getRewardVideoAd().load(); // 关闭广告，重新加载广告
    }

    /**
     * 广告点击
     */
    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
        Log.i("game_sdk_anythink", "onRewardedVideoAdPlayClicked:\n" + atAdInfo.toString());
    }

    /**
     * 观看广告后，奖励回调
     */
    @Override
    public void onReward(ATAdInfo atAdInfo) {

        if (ADSDKManager.getInstance().getRewardVideoCallBack() != null) {
            ADSDKManager.getInstance().getRewardVideoCallBack().onSuccess(manager.ext);
        }
        Log.e("game_sdk_anythink", "onReward:\n" + atAdInfo.toString());
    }

}
