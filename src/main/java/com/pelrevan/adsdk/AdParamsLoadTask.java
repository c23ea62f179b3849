/*
 * Fetches the ad configuration and sets up the ad SDK from it. The raw text is cached in shared
 * preferences, then parsed as JSON to fill the manager's appId, appKey and loadInterval. Each
 * ad_map entry becomes one ATRewardVideoAd in adMap, and its load count in loadCountMap starts at
 * 0. ATSDK is initialised last, with the parsed appId and appKey. A null response changes nothing,
 * and a JSON error is printed and ends the task.
 */
package com.pelrevan.adsdk;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATSDK;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.pelrevan.adsdk.utils.AdParamsUtil;
import com.pelrevan.adsdk.utils.SharedPreferencesUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class AdParamsLoadTask implements Runnable {
    final Context context;
    final ADSDKManager manager;

    AdParamsLoadTask(ADSDKManager manager,Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        String adPrams = AdParamsUtil.getParams(context, "http://global.cnd.usdk.api.example/index.php/api/adv/spacemap");
        Log.d("game_sdk_anythink","params: "+adPrams);
        if(adPrams!=null){ //广告位置+adcode映射表
            // The text is saved before parsing, so malformed text is cached as well.
            SharedPreferencesUtil.saveData(context,"ad_params",adPrams);
            try {
                JSONObject jsonObject = new JSONObject(adPrams);
                manager.appId = jsonObject.optString("appId");
                manager.appKey = jsonObject.optString("appKey");
                // optInt returns 2000 when the key is missing or is not a number.
                manager.loadInterval =  jsonObject.optInt("loadInterval",2000);
                System.out.println("game_sdk_anythink:loadInterval"+manager.loadInterval);
                // getJSONObject throws when ad_map is absent. Control then jumps to the catch with
                // appId, appKey and loadInterval already set, but with no ads created and ATSDK
                // not initialised.
                JSONObject ad_map = jsonObject.getJSONObject("ad_map");
                Iterator<String> keys = ad_map.keys();
                for(;keys.hasNext();){
                    String key = keys.next();
                    String value = ad_map.getString(key);

                    // mRewardVideoAd is reassigned on each pass, so it ends as the ad for the last
                    // key iterated.
                    manager.mRewardVideoAd = new ATRewardVideoAd(context,value);
                    manager.adMap.put(key,manager.mRewardVideoAd);
                    manager.loadCountMap.put(key,0);
                }
                ATSDK.setNetworkLogDebug(true);
                ATSDK.integrationChecking(context);
                // Init runs only after every ad_map entry has been added, so the whole map is
                // ready when the SDK starts.
                ATSDK.init(context,manager.appId,manager.appKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
