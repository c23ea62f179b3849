/*
 * Resolves an OAID device identifier by loading one of two optional subclasses through reflection,
 * newer first, and running its initOaid. The returned value is always read from the
 * shared-preferences cache, not taken from initOaid, so it reflects whatever is stored under
 * SHARE_OAID_KEY. The static oaidUnit makes later calls skip loading.
 */
package com.ky.com.usdk.oaid;

import android.content.Context;

public class OaidUnit {
    public static final String TAG = "hzmddd";
    static OaidUnit oaidUnit = null;
    
    final protected static String PRE_DIR = "game_pay_sdk";
    final protected static String SHARE_OAID_KEY = "jhsdk_oaid_id_cache";

    protected static String deviceid;

    // 判断当前是否有shareperferce保存了OAID

    public static String getDeviceId(Context mContext) {
       // Returns an empty string when nothing is cached.
       return mContext.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE).getString(SHARE_OAID_KEY, "");
    }

    public static String initSdk(Context mContext) {
       String res = "";
       if (null == mContext) {
    	   System.out.println(" OaidUnit context is null");
           return res;
       }

       // Once an instance exists, later calls skip reflection and only read the cache.
       if(null != oaidUnit) {
           return getDeviceId(mContext);
       }

       Class<?> c = null;

       try {
           c = Class.forName("com.ky.com.usdk.oaid.oaid.Oaid1025Unit");
       } catch(Exception e) {
           // not bundled, try the older implementation
       }

       if (null == c) {
           try {
               c = Class.forName("com.ky.com.usdk.oaid.oaid.Oaid220Unit");
           } catch(Exception e) {
               // no OAID implementation available
           }
       }


       if(null != c) {
           try {
               // If newInstance throws, oaidUnit stays null and the next call retries loading; if
               // initOaid throws, the instance is kept.
               oaidUnit = (OaidUnit) c.newInstance();
               // deviceid is stored here, but the method returns the cached value below instead.
               deviceid=oaidUnit.initOaid(mContext);
           } catch(Exception e) {
               // ignore, fall back to the cached value
           }
       }
       //get DeviceId
       res = getDeviceId(mContext);

       return res;
    }

    /**
     * The base implementation yields an empty string.
     */
    public String initOaid(Context mContext){
        return "";
    }

    public interface OaidCallback {
        public void success(boolean isSupported, String oaid);
    }
}
