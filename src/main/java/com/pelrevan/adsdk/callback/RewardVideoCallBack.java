package com.pelrevan.adsdk.callback;

/**
 * The outcome of a reward video; each call carries the ext given to showRewardVideoAD.
 */
public interface RewardVideoCallBack {

    void onSuccess(String ext);

    void onFailure(String ext);

    void onCancel(String ext);
}
