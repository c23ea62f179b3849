package com.calberen.agent.quick;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;

import com.ky.com.usdk.UsdkManager;
import com.ky.com.usdk.model.AgentAdapter;
import com.ky.com.usdk.model.PayParams;
import com.ky.com.usdk.model.RoleParams;
import com.ky.com.usdk.model.SendBroadcastTool;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickAgentAdapter extends AgentAdapter {
    public static int count = 0;
    int REQUEST_PERMISSION_CODE = 2002;
    private static String[] PERMISSIONS = {
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    public static boolean isSwitch = false;
    private OrderInfo orderInfo;
    private String roleName;

    private long exitTime = 0;
    @Override
    public void initAgentSdk() {
        // Reports success at once; QuickAgentActivity broadcasts init success again from its
        // channel init callback.
        SendBroadcastTool.sendAgentInitSuccessBroadcast();
    }

    @SuppressLint("NewApi")
    @Override
    public void loginAgentSdk() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().login(getActivity());
            }
        });
    }


    @Override
    public void showFloatView() {
    }

    @Override
    public void hideFloatView() {
    }


    @Override
    public void switchAccount() {
        // Switching account and logging out do the same thing: reset count, set isSwitch and
        // broadcast logout.
        isSwitch = true;
        count=0;
        SendBroadcastTool.sendLogoutFromGameBroadcast();
    }

    @Override
    public void logout() {
        count =0;
        isSwitch =true;
        SendBroadcastTool.sendLogoutFromGameBroadcast();
    }

    @Override
    public void exitGame() {
        // Uses the channel exit dialog when the SDK shows one; the result arrives through the
        // activity's ExitNotifier.
        if(QuickSDK.getInstance().isShowExitDialog()){
            Sdk.getInstance().exit((Activity) context);
        }else{
            super.exitGame();
        }
    }

    @Override
    public void uploadRoleInfo(RoleParams rp) {
        System.out.println("roleTime:"+rp.getRoleCreateTime());
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(rp.getServerId());
        roleInfo.setServerName(rp.getServerName());
        // roleName is kept so pay can reuse it.
        roleName = rp.getRoleName();
        roleInfo.setGameRoleName(rp.getRoleName());
        roleInfo.setGameRoleID(rp.getRoleid());
        roleInfo.setGameBalance(rp.getRoleBalance());
        roleInfo.setVipLevel(rp.getRoleVip());
        roleInfo.setGameUserLevel(rp.getRoleLevel());
        roleInfo.setPartyName(rp.getPartyName());
        roleInfo.setRoleCreateTime(""+rp.getRoleCreateTime());

        roleInfo.setGameRolePower("1");

        // Level 0 or 1 counts as a new role. The create time becomes the current time in seconds
        // (e.g. 1700000000123 ms gives 1700000000), and the info is sent once as a creation, then
        // as an update. The level must be a decimal integer or parseInt throws.
        if (Integer.parseInt(rp.getRoleLevel()) == 0 || Integer.parseInt(rp.getRoleLevel()) == 1) {
            roleInfo.setRoleCreateTime(""+System.currentTimeMillis()/1000);
            System.out.println("lhq update type1："+"创建角色--roleCreateTime:"+roleInfo.getRoleCreateTime());
            User.getInstance().setGameRoleInfo((Activity) context, roleInfo, true);
            User.getInstance().setGameRoleInfo((Activity) context, roleInfo, false);
            // 首次设置用户角色信息时传true表示创建角色，之后传false即可。
        } else {
            System.out.println("lhq update type2："+"升级角色");
            User.getInstance().setGameRoleInfo((Activity) context, roleInfo, false);
        }
    }

    //支付需要的参数
    static PayParams payInfo;
    static JSONObject usdk_order;

    @Override
    public void pay(PayParams payParams, JSONObject usdk_orderInfo) {
        // Stored statically so the activity's PayNotifier can report this order; a later pay
        // overwrites it.
        payInfo = payParams;
        usdk_order = usdk_orderInfo;

       final GameRoleInfo roleInfo =new GameRoleInfo();
        roleInfo.setServerID(payParams.getServerId());
        roleInfo.setServerName(payParams.getServerName());
        roleInfo.setGameRoleName(roleName == null ? payParams.getRoleName() : roleName);

        roleInfo.setGameRoleID(payParams.getRoleId());
        roleInfo.setGameUserLevel(UsdkManager.manager().role.getRoleLevel());
        roleInfo.setVipLevel(payParams.getVipLevel());

        roleInfo.setGameBalance("0");
        roleInfo.setRoleCreateTime(String.valueOf(payParams.getCurrent_time()));
        roleInfo.setPartyName(UsdkManager.manager().role.getPartyName());
        orderInfo = new OrderInfo();
        try {
            // Without order_id the exception is printed and the payment still proceeds with no cp
            // order ID.
            orderInfo.setCpOrderID(usdk_orderInfo.getString("order_id"));//平台订单号
        } catch (JSONException e) {
            e.printStackTrace();
        }
        orderInfo.setGoodsName(payParams.getProductName());//商品名称
        orderInfo.setGoodsDesc(payParams.getProductdesc());//商品描述
        // The count comes from the agent param charging_point and must parse as an integer.
        orderInfo.setCount(Integer.parseInt(getAgentParam("charging_point")));
        orderInfo.setAmount(payParams.getPrice());//用于发往渠道服务器的总支付金额
        orderInfo.setPrice(payParams.getPrice());//用于游戏展示的支付金额
        orderInfo.setGoodsID(payParams.getProductId());//商品ID
        orderInfo.setExtrasParams("透传参数");

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Payment.getInstance().pay((Activity) context, orderInfo,roleInfo);
            }
        });

    }

}
