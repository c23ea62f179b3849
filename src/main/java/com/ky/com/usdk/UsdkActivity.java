/*
 * Acts as the single proxy that a host Activity forwards its lifecycle, key and result callbacks
 * to. manager() builds the one instance by reflection from the "activity_class" entry of
 * Util.channelConfigMap, so a channel subclass can add its own SDK calls, and falls back to this
 * base class when that fails. Every callback is passed on to
 * PluyActivityManager.pluyActivityManager. Resume and pause also show and hide the AgentAdapter
 * float ball. The back key needs two presses within two seconds before UsdkManager.exitGame runs.
 * The stored activity from setContext is what getContext returns to toasts, permission handling
 * and subclasses.
 */
package com.ky.com.usdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ky.com.usdk.model.AgentAdapter;
import com.ky.com.usdk.pluy.PluyActivityManager;
import com.ky.com.usdk.tool.Logger;
import com.ky.com.usdk.tool.MResource;
import com.ky.com.usdk.tool.PermissionUtils;
import com.ky.com.usdk.tool.Util;

public class UsdkActivity {

    /**
     * Process-wide instance; once set, manager() returns it unchanged.
     */
    private static UsdkActivity usdkActivity=null;
    private String agentName="base";
    private Activity context;
    private String[] PERMISSIONS=new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Also hands the same activity to the plugin manager, so both keep the same context.
     */
    public void setContext(Activity activity){
        this.context=activity;
        PluyActivityManager.pluyActivityManager.setContext(activity);
    }
    public Activity getContext(){
        return this.context;
    }

    /**
     * Time of the last back press that showed the quit toast. Starting at 0 means the first press
     * always shows the toast rather than exiting.
     */
    private long exitTime =0;

    /**
     * Only the first call stores its activity argument; later calls return the existing instance
     * and ignore the activity passed, so a new host Activity must call setContext itself.
     */
    public static UsdkActivity manager(Activity activity) {

        synchronized (new UsdkActivity()){
            if(usdkActivity==null){
                // 按渠道配置反射创建具体的 Activity 代理
                String activity_class= String.valueOf(Util.channelConfigMap.get("activity_class"));
                try {
                    Class<UsdkActivity> clazz=(Class<UsdkActivity>) Class.forName(activity_class);
                    usdkActivity=clazz.newInstance();
                    // Reflection path only: the agent name comes from the channel config,
                    // replacing the "base" default.
                    usdkActivity.agentName=Util.channelConfigMap.get("agent");
                    usdkActivity.setContext(activity);
                    return usdkActivity;
                } catch (ClassNotFoundException e) {
                    Logger.msg(e.getLocalizedMessage(), Log.INFO);
                    // The fallback instance keeps agentName "base"; it is given the activity below.
                    usdkActivity=new UsdkActivity();
                } catch (IllegalAccessException e) {
                    Logger.msg(e.getLocalizedMessage(), Log.INFO);
                    usdkActivity=new UsdkActivity();
                } catch (InstantiationException e) {
                    Logger.msg(e.getLocalizedMessage(), Log.INFO);
                    usdkActivity=new UsdkActivity();
                }
                usdkActivity.setContext(activity);
            }
            return usdkActivity;
        }
    }

    protected String agentName(){
        return this.agentName;
    }

    public void onCreate(Bundle savedInstanceState) {
        PluyActivityManager.pluyActivityManager.onCreate(savedInstanceState);
    }

    /**
     * The plugin manager sees the result first, then PermissionUtils gets the stored activity
     * along with the permissions and grant results.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        System.out.println("USDKKKKK onRequestPermissionsResult");
        PluyActivityManager.pluyActivityManager.onRequestPermissionsResult(requestCode,permissions,grantResults);
        PermissionUtils.onRequestMorePermissionsResult(getContext(), permissions, grantResults);
    }

    public void onRestart() {
        PluyActivityManager.pluyActivityManager.onRestart();
    }

    public void onStart() {
        PluyActivityManager.pluyActivityManager.onStart();
    }

    public void onResume() {
        PluyActivityManager.pluyActivityManager.onResume();
        //显示悬浮按钮
        if(AgentAdapter.manager()!=null){
            AgentAdapter.manager().showFloatBall();
        }
    }

    public void onStop() {
        PluyActivityManager.pluyActivityManager.onStop();
    }

    public void onPause() {
        PluyActivityManager.pluyActivityManager.onPause();
        //隐藏悬浮按钮
        if(AgentAdapter.manager()!=null){
            AgentAdapter.manager().hideFloatView();
        }
    }

    public void onDestroy() {
        PluyActivityManager.pluyActivityManager.onDestroy();
        if(AgentAdapter.manager()!=null){
            Logger.msg("销毁引用");
        }
    }

    public void finish() {
        PluyActivityManager.pluyActivityManager.finish();
    }

    /**
     * Example: a press at 10000 ms with exitTime 0 differs by 10000, which is over 2000, so the
     * toast shows and exitTime becomes 10000. A press at 11500 differs by 1500, so exitGame runs.
     * A gap of exactly 2000 also exits.
     */
    public void onBackPressed() {
        PluyActivityManager.pluyActivityManager.onBackPressed();
        // 两秒内再次按返回键则退出游戏
        if(System.currentTimeMillis()-this.exitTime>2000){
            Toast.makeText(context, getContext().getString(MResource.getIdByName(getContext(), "string", "ky_plus_one_quit")), Toast.LENGTH_SHORT).show();
            this.exitTime=System.currentTimeMillis();
        }else{

            UsdkManager.manager().exitGame();
        }
    }

    public void attachBaseContext(Context base) {
        PluyActivityManager.pluyActivityManager.attachBaseContext(base);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PluyActivityManager.pluyActivityManager.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        PluyActivityManager.pluyActivityManager.onNewIntent(intent);
    }


    /**
     * The plugin manager is told of every key, but its result is ignored. A back key-down is
     * consumed here by returning true and routed through onBackPressed. All other keys return
     * false so the host can handle them.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PluyActivityManager.pluyActivityManager.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * Always reports the key as not handled after informing the plugin manager.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        PluyActivityManager.pluyActivityManager.onKeyUp(keyCode, event);
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        PluyActivityManager.pluyActivityManager.onConfigurationChanged(newConfig);
    }

}
