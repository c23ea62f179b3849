/*
 * Boots the SDK from the host Application. The constructor loads every .properties file under
 * assets/usdk into Util.channelConfigMap, creates the plug-ins and application listeners named
 * there, and sets logging from the "isTest" entry. The host then forwards attachBaseContext and
 * onCreate, which reach each registered UsdkApplicationListener, with onCreate initialising
 * YFCrashHandler first. The Application and the listener list are static, so listeners must be
 * registered by constructing this class before those callbacks are forwarded.
 */
package com.ky.com.usdk.model;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.ky.com.usdk.Constant;
import com.ky.com.usdk.crash.YFCrashHandler;
import com.ky.com.usdk.pluy.PluyInterface;
import com.ky.com.usdk.tool.Logger;
import com.ky.com.usdk.tool.PreferencesUtils;
import com.ky.com.usdk.tool.SDKTools;
import com.ky.com.usdk.tool.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UsdkApplicationManager {

    public static Application application;

    /**
     * Filled during loadUsdkConfig; attachBaseContext and onCreate call the listeners in insertion
     * order.
     */
    public static List<UsdkApplicationListener> listeners = new ArrayList<UsdkApplicationListener>();

    String TAG = "USDK";

    public UsdkApplicationManager(Application application) {
        UsdkApplicationManager.application = application;

        loadUsdkConfig();

        // A missing "isTest" entry parses as false, so logging stays off.
        Logger.setLog( Boolean.parseBoolean(Util.channelConfigMap.get("isTest")));
        Logger.msg("Util.channelConfigMap : "+Util.channelConfigMap.toString());
    }

    public Application getApplication(){
        return application;
    }
    public Context getApplicationContext(){
        return application.getApplicationContext();
    }

    public Context getBaseContext(){
        return application.getBaseContext();
    }

    /**
     * API Level >= 4 才可以使用
     * @return ApplicationInfo
     */
    public ApplicationInfo getApplicationInfo(){
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT){
           return application.getApplicationInfo();
       }else {
           return null;
       }
    }

    public void onCreate(){
        // The crash handler is initialised before any listener's onCreate runs.
        YFCrashHandler.getInstance().init(getApplicationContext());

        for (UsdkApplicationListener applistener: listeners){
            applistener.onCreate();
        }
    }

    /**
     * 加载 assets/usdk 下的配置文件
     */
    private void loadUsdkConfig(){
        Map<String, String> map = new HashMap<String, String>();
        try {
            System.out.println("loadUsdkConfig");
            String[] list = application.getAssets().list("usdk/");
            if (list.length == 0){
                list = application.getAssets().list("usdk");
            }
            for (String fileName : list){

                // UsdkConfig.properties is skipped here and merged last, so its values override
                // the same key from any other file, e.g. isTest=false there beats isTest=true in a
                // channel file.
                if (fileName.equals("UsdkConfig.properties")){
                    continue;
                }
                // Other files are merged in the order the asset list returns them, so for a key
                // shared by two of them the later file wins.
                if (fileName.endsWith(".properties")){
                    Map<String, String> tempMap = SDKTools.getAssetPropConfig(application,"usdk/"+fileName);
                    Logger.msg("加载文件： usdk/"+fileName);
                    for (Iterator<String> iterator = tempMap.keySet().iterator(); iterator.hasNext(); ) {
                        String key = iterator.next();
                        String value = tempMap.get(key);
                        map.put(key,value);
                    }
                    Logger.msg(tempMap.toString());
                    // Only one of the three keys is acted on per file, in the priority
                    // pluyMainClass, mainclass, application_class; a file naming both a plug-in
                    // and an application_class creates only the plug-in.
                    if (tempMap.containsKey("pluyMainClass")){
                        String pluyMainClass = tempMap.get("pluyMainClass");
                        createPluyInterface(pluyMainClass,tempMap);
                    }else if (tempMap.containsKey("mainclass")){
                        String pluyMainClass = tempMap.get("mainclass");
                        createPluyInterface(pluyMainClass,tempMap);
                    }else if (tempMap.containsKey("application_class")){
                        String pluyMainClass = tempMap.get("application_class");
                        createApplicationListener(pluyMainClass);
                    }

                }
            }
            Logger.msg("加载文件： usdk/UsdkConfig.properties");
            Map<String, String> tempMap = SDKTools.getAssetPropConfig(application,"usdk/UsdkConfig.properties");
            Logger.msg(tempMap.toString());
            for (Iterator<String> iterator = tempMap.keySet().iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                String value = tempMap.get(key);
                map.put(key,value);
                // UsdkConfig.properties can also register an application listener, alongside all
                // of its other keys.
                if (key.equals("application_class")){
                    createApplicationListener(value);
                }
            }
            // The map is published only after every file has loaded; an exception earlier leaves
            // Util.channelConfigMap as it was and the URL table unset.
            Util.channelConfigMap = map;

            JSONObject urlsJson;
            String url = "url_json";
            // A URL table cached in preferences under "url_json" takes precedence; without one, a
            // table holding only the default crash URL is used. Malformed cached JSON throws into
            // the catch, leaving Util.urlsJson unset although the config map is already published.
            String url_json = PreferencesUtils.getString(application,url,null);
            if (url_json == null){
                urlsJson = new JSONObject();
                urlsJson.put(Constant.URL_CRASH,Constant.DEFAULT_URL_CRASH);
            }else {
                urlsJson = new JSONObject(url_json);
            }
            Util.urlsJson = urlsJson;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void attachBaseContext(Context base){
        for (UsdkApplicationListener applistener: listeners){
            applistener.attachBaseContext(base);
        }
    }

    private void createPluyInterface(String className, Map<String, String> tempMap) {
        try {
            if (className == null || className.trim().isEmpty()){
                return;
            }
            // The plug-in class needs a public no-argument constructor and must implement
            // PluyInterface; it receives its own file's properties before being added to pluyList
            // and to pluyMap under its class name.
            Class<?> clazz = Class.forName(className);
            PluyInterface pluyInterface = (PluyInterface) clazz.newInstance();

            pluyInterface.loadConfig(tempMap);

            PluyInterface.pluyList.add(pluyInterface);
            PluyInterface.pluyMap.put(className, pluyInterface);
            Logger.msg("createPluyInterface : " + className);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createApplicationListener(String application_class){
        try {
            if (application_class == null || application_class.trim().isEmpty()){
                return;
            }
            // The name is trimmed before loading; the listener receives the Application before
            // joining listeners, and any failure is printed and the listener skipped.
            Class<UsdkApplicationListener> clazz = (Class<UsdkApplicationListener>) Class.forName(application_class.trim());
            UsdkApplicationListener applicationListener = clazz.newInstance();
            applicationListener.setApplication(application);
            listeners.add(applicationListener);
            Logger.msg("createApplicationListener : " + application_class);
        } catch (Exception e) {
            System.out.println("createApplicationListener error : "+application_class);
            e.printStackTrace();
        }
    }

}
