/*
 * Default, mostly empty implementation of the channel-SDK hooks, chosen at runtime through a
 * reflective singleton. manager() creates the class named by the "adapter_class" entry of
 * Util.channelConfigMap, falls back to this base class on any failure, and binds it to the current
 * UsdkManager activity. Subclasses override the login, pay, role-report and float-view hooks; the
 * base versions either do nothing or broadcast a default outcome through SendBroadcastTool. The
 * static game_params and agent_params maps are shared by every adapter, and configuration lookups
 * read Util.channelConfigMap.
 */
package com.ky.com.usdk.model;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ky.com.usdk.UsdkManager;
import com.ky.com.usdk.tool.MResource;
import com.ky.com.usdk.tool.ToastUtil;
import com.ky.com.usdk.tool.Util;
import com.ky.com.usdk.view.CommonTipsDialog;

import java.util.Map;

import org.json.JSONObject;

public class AgentAdapter {


    /**
     * The single shared adapter, created lazily by manager().
     */
    private static AgentAdapter adapter = null;
    /**
     * When null, agentName reports "base"; otherwise it reads this map's "agent" entry.
     */
    public static Map<String, String> game_params = null;
    public static Map<String, String> agent_params = null;

    /**
     * Set to the UsdkManager activity when the adapter is created; getActivity casts it, so it
     * must be an Activity.
     */
    protected Context context;
    public Activity getActivity(){
        return (Activity) context;
    }
    public Context getContext(){
        return context;
    }

    /**
     * 单例模式
     */
    public static AgentAdapter manager(){
        synchronized (new Object()){
            if (adapter == null){
                // String.valueOf turns a missing key into the text "null", which Class.forName
                // cannot load, sending control to the fallback below.
                String adapter_class = String.valueOf(Util.channelConfigMap.get("adapter_class"));
                try{
                    Class<AgentAdapter> clazz = (Class<AgentAdapter>) Class.forName(adapter_class);
                    // The named class needs a public no-argument constructor; a class that is not
                    // an AgentAdapter fails the cast on this assignment, and the catch handles
                    // that too.
                    adapter = clazz.newInstance();
                    adapter.context = UsdkManager.manager().getActivity();
                }catch (Exception e){
                    e.printStackTrace();
                    System.out.println("创建UsdkAdapter失败");
                    // The fallback keeps the SDK running with the default behaviour defined in
                    // this class.
                    adapter = new AgentAdapter();
                    adapter.context = UsdkManager.manager().getActivity();
                }

            }
            return adapter;
        }
    }

    /**
     * 工具方法
     */
    protected String agentName(){
        // Returns null when game_params exists but has no "agent" entry.
        return game_params == null ? "base" : game_params.get("agent");
    }

    /**
     * 初始化代理SDK
     */
    public void initAgentSdk(){
        // The base adapter has no channel SDK to start, so it reports success at once.
        SendBroadcastTool.sendAgentInitSuccessBroadcast();
    }

    /**
     * 携带参数初始化SDK
     */
    public void initAgentSdkWithData(JSONObject data){

        System.out.println("[USDKKK]" + data);
        // The data is only printed; the base flow continues exactly as initAgentSdk.
        initAgentSdk();
    }

    /**
     * 代理SDK登陆
     */
    public void loginAgentSdk(){
    }
    /**
     * 代理SDK重新登陆
     */
    public void reLoginAgentSdk(){
        loginAgentSdk();
    }

    /**
     * 发起支付
     */
    public void pay(PayParams game_orderInfo){

    }

    /**
     * 发起支付
     */
    public void pay(PayParams game_orderInfo, JSONObject usdk_orderInfo){
        // The base adapter cannot pay, so it broadcasts a failure carrying both order objects and
        // a not-supported message.
        SendBroadcastTool.sendAgentPayBroadcast(false, game_orderInfo,usdk_orderInfo,"此渠道不支持支付功能");
    }
    /**
     * 获取配置信息
     */
    public String getConfigParam(String key){
        // A missing key yields an empty string rather than null.
        return Util.channelConfigMap.containsKey(key) ? Util.channelConfigMap.get(key) : "";
    }
    /**
     * 获取SDK初始化需要的属性值
     */
    public String getAgentParam(String key){
        return getConfigParam(key);
    }

    /**
     * 显示浮点按钮
     */
    public void showFloatView() {}

    public void loginResult(String is_reg){

    }

    /**
     * 显示浮点按钮
     */
    public boolean showFloatBall() {
        showFloatView();
        return false;
    }

	/**
     * 隐藏浮点按钮
     */
    public void hideFloatView() {
    }

    /**
     * 退出游戏
     * */
    public void exitGame(){
        // The dialog uses the adapter's stored context, while the confirm button finishes the
        // activity UsdkManager returns now; these are the same object only if that activity has
        // not changed since manager() first ran.
        final CommonTipsDialog exitDialog = new CommonTipsDialog(getContext());
        System.out.println("llllll:"+getContext().toString());

        // The prompt is looked up by resource name through MResource, so the host app must ship a
        // string resource named ky_confirm_quit.
        String tips = getActivity().getString(MResource.getIdByName(getActivity(), "string","ky_confirm_quit"));
        exitDialog.show(tips);

        exitDialog.btnGoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                UsdkManager.manager().getActivity().finish();
                // System.exit follows finish, so the whole process ends, not just the activity.
                System.exit(0);
            }
        });

        exitDialog.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });
    }
    /**
     * 切换账号
     * */
    public void switchAccount(){
        // The base version only broadcasts that the account switch came from the SDK; no channel
        // call is made.
        SendBroadcastTool.sendAccountFromSdkBroadcast();
    }

    /**
     * 登出账号
     * */
    public void logout(){
        SendBroadcastTool.sendLogoutFromGameBroadcast();
    }

    public void selectService(RoleParams roleParams){

    }
    /**
     * 游戏角色数据上报
     */
    public void intoGame(RoleParams roleParams){

    }
    /**
     * 创建角色上报
     */
    public void createRoleInfo(RoleParams roleParams){
    }
    /**
     * 升级角色上报
     */
    public void uploadRoleInfo(RoleParams roleParams){
    }
    /**
     * 角色上报之前，可认为干预处理角色数据
     */
    public boolean beforeUdr(RoleParams roleParams){
        return false;
    }

    /**
     * 获取需要提交根据订单id查询订单的参数
     */
    public JSONObject getQueryPayparam(PayParams payParams) {

        // The order's own payment JSON is used unchanged as the query parameters.
        return payParams.toPayJson();
    }

    /**
     * 查询游戏界面上需要嵌入的按钮数量
     * @return 返回0，标识不需要其他按钮
     */
    public int hasGameUiButton(){
        // A missing key gives "", which parseInt rejects, so the count stays 0; a value such as
        // "3" yields 3.
        String otherButtonNumber = getConfigParam("otherButtonNumber");
        int buttonNumber = 0;
        try {
            buttonNumber = Integer.parseInt(otherButtonNumber);
        }catch (Exception e){
        }
        System.out.println("agentadapter  获取另外的接口数据"+buttonNumber);
        return buttonNumber;
    }

    /**
     * 点击游戏内部按钮
     * @param btnIndex  按钮对应的 下标
     */
    public void clickOtherButton(int btnIndex){
        // Only shows a toast with the index.
        ToastUtil.show(getContext(),"按扭点击成功:"+btnIndex);
    }

}
