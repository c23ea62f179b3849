/*
 * Collects device details for requests: a lazily built singleton holding the user agent, screen
 * size and an OS string, plus static helpers that resolve a device identifier. buildDevice reads
 * everything from UsdkManager's current activity and also initialises OaidUnit. toJson calls
 * getDeviceId, which tries IMEI, then OAID, then ANDROID_ID, then a fixed placeholder. getImei
 * keeps the telephony result in a static field and returns it on later calls while it is non-null.
 */
package com.ky.com.usdk.model;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ky.com.usdk.UsdkManager;
import com.ky.com.usdk.oaid.OaidUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceModel {
    private static final String TAG = "hzmddd";
    public static DeviceModel deviceModel = null;

    private DeviceModel(){}
    /**
     * Built as "android:<release>|<width>x<height>", e.g. "android:10|1080x2340"; a failure
     * partway through buildDevice leaves only the parts set so far.
     */
    public String deviceinfo = "undefined";
    /**
     * No shown code sets this to anything other than the placeholder.
     */
    public String userip = "0.0.0.0";
    public String userua = "aa";
    public int heightPixels;
    public int widthPixels;

    public static DeviceModel buildDevice(){
        if (DeviceModel.deviceModel == null){
            System.out.println("create UsdkManager build deviceModel");
            DeviceModel deviceModel = new DeviceModel();
            try {

                deviceModel.userua = getUserUa(UsdkManager.manager().getActivity());
                deviceModel.userip = "0.0.0.0";
                deviceModel.deviceinfo = "android:"+ Build.VERSION.RELEASE;

                // Initialises OaidUnit with the activity; getOaid later reads through the same
                // unit.
                OaidUnit.initSdk(UsdkManager.manager().getActivity());

                Point point = new Point();
                WindowManager mWindowManager = UsdkManager.manager().getActivity().getWindowManager();

                // Display.getSize gives the app-usable display area in pixels, so height and width
                // follow the current orientation.
                mWindowManager.getDefaultDisplay().getSize(point);
                deviceModel.deviceinfo += "|"+ point.x+"x"+ point.y;

                deviceModel.heightPixels = point.y;
                deviceModel.widthPixels = point.x;

            }catch(Exception e){
                // A failure is only logged; the partly filled model is still stored below and,
                // since the singleton is then non-null, is never rebuilt.
                Log.d(TAG,"Get imei error,e=:"+e.getMessage());
            }
            DeviceModel.deviceModel = deviceModel;

        }

        return DeviceModel.deviceModel;
    }

    public JSONObject toJson(){
        JSONObject object = new JSONObject();
        try {
            // getDeviceId runs twice, so nsdk_imei and device_id carry the same value unless a
            // source changes between the calls.
            object.put("nsdk_imei",getDeviceId(UsdkManager.manager().getActivity()));
            object.put("deviceinfo",deviceinfo);
            object.put("ip",userip);
            object.put("userua",userua);
            object.put("device_id",getDeviceId(UsdkManager.manager().getActivity()));
            object.put("from",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }


    /**
     * 设备唯一标识
     */
    private static String imei;

    /**
     * 设备的唯一号
     *
     * @param context,上下文对象
     * @return 依次取imei、oaid、android_id,都取不到时返回'00000-00000'
     */
    public String getDeviceId(Context context) {

        // This local imei shadows the static field of the same name.
        String imei = getImei(context);
        if (imei == null || imei.isEmpty()) {
            imei = getOaid(context);
            if (imei == null || imei.isEmpty()) {
                imei = getAndroidId(context);
                if (imei == null || imei.isEmpty()) {
                    imei = "00000-00000";
                }
            }
        }
        return imei;
    }

    /**
     * 获取UserUa方法
     */

    public static String getUserUa(Context context) {
        String ua = "";
        // The pre-KitKat branch builds a throwaway WebView, which Android requires to be created
        // on the UI thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            /**此方法Android4.2或以上系统才可使用,故外面做4.4判断*/
            ua =  WebSettings.getDefaultUserAgent(context);
        } else {
            WebView wv = new WebView(context);
            ua = wv.getSettings().getUserAgentString();
        }
        return ua;
    }

    public static String getAndroidId(Context context) {
        String androidId;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            // If reading ANDROID_ID throws, the IMEI lookup result, or its placeholder, is used
            // instead.
            androidId = getImei(context);
        }
        return androidId;
    }

    public static String getImei(Context context) {
        if (DeviceModel.imei != null) {
            return DeviceModel.imei;
        }
        // 读取失败时只返回默认值，不缓存
        String result = "0000000-000000";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            // Android O and later read slot 0 through getImei and fall back to getDeviceId; M to N
            // use getDeviceId(0); older versions use getDeviceId(). These calls need the
            // phone-state permission, and a SecurityException falls into the empty catch, leaving
            // the placeholder result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DeviceModel.imei = telephonyManager.getImei(0);
                if (TextUtils.isEmpty(DeviceModel.imei)) {
                    DeviceModel.imei = telephonyManager.getDeviceId();
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                DeviceModel.imei = telephonyManager.getDeviceId(0);
            } else {
                DeviceModel.imei = telephonyManager.getDeviceId();
            }
            if (!TextUtils.isEmpty(DeviceModel.imei)) {
                result = DeviceModel.imei;
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static String getOaid(Context context) {
        //获取oaid
        return OaidUnit.getDeviceId(context);
    }
}
