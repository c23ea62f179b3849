/*
 * AgentAdapter binding for JzUnionSDK. Init accepts the privacy terms, reports init success at
 * once and registers the logout and account-switch listeners. Login results arrive through
 * mOnLoginListener, which records the user id in _suid; the other listeners check that id before
 * they broadcast an account change. uploadRoleInfo keeps the latest RoleParams, which later role
 * reports and pay read. pay keeps its PayParams and order id so the pay listener can include them
 * in failure broadcasts.
 */
package com.ky.com.usdk.agent;

import android.os.Bundle;
import android.util.Log;

import com.jiaozi.sdk.union.api.JzUnionSDK;
import com.jiaozi.sdk.union.api.OnLoginListener;
import com.jiaozi.sdk.union.api.OnLogoutListener;
import com.jiaozi.sdk.union.api.OnPayListener;
import com.jiaozi.sdk.union.api.OnTrumpetSwitchListener;
import com.jiaozi.sdk.union.api.PayInfo;
import com.jiaozi.sdk.union.api.RoleInfo;
import com.ky.com.usdk.model.AgentAdapter;
import com.ky.com.usdk.model.PayParams;
import com.ky.com.usdk.model.RoleParams;
import com.ky.com.usdk.model.SendBroadcastTool;

import org.json.JSONObject;

public class BianmaAgentAdapter extends AgentAdapter {
    private static String TAG = "BIANMASDK";
    RoleParams _roleParams;

    /**
     * On success, _suid is set and the game receives a JSON string with "mem_id" and "token". If
     * building or sending it throws, the empty catch drops it and no login broadcast goes out. On
     * failure, login is restarted through reLoginAgentSdk.
     */
    private final OnLoginListener mOnLoginListener = new OnLoginListener() {
        @Override
        public void onLoginSuccess(Bundle data) {
            String userId = data.getString("key_user_id");
            _suid = userId;
            String token = data.getString("key_token");
            Log.d(TAG, "登录成功. userId->" + userId);

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mem_id", userId);
                jsonObject.put("token", token);

                SendBroadcastTool.sendAgentLoginSuccessBroadcast(jsonObject.toString()); //最终的userId和token会发送给游戏
            } catch (Exception e) {
            }
        }

        @Override
        public void onLoginFailed(String message) {
            Log.d(TAG, "登录失败. message=" + message);
            reLoginAgentSdk();
        }
    };

    @Override
    public void initAgentSdk() {
        JzUnionSDK.agreePrivacy();
        // The init-success broadcast is sent before any listener is registered and does not wait
        // for an SDK callback.
        SendBroadcastTool.sendAgentInitSuccessBroadcast();

        // Acts only while _suid is set, so a logout with no recorded user is ignored. It clears
        // the id before broadcasting the account change and logging in again.
        OnLogoutListener mOnLogoutListener = new OnLogoutListener() {
            @Override
            public void onLogout(Bundle data) {
                if (null!=_suid) {
                    _suid = null;
                    SendBroadcastTool.sendAccountFromSdkBroadcast( );
                    reLoginAgentSdk();
                }
            }
        };

        JzUnionSDK.setOnSdkLogoutListener(mOnLogoutListener);
        JzUnionSDK.agreePrivacy();

        // Logs out first, then runs the same guarded reset. Both this listener and the logout
        // listener clear _suid before acting, so once either has run, the other finds it null and
        // skips the broadcast and re-login.
        JzUnionSDK.setOnTrumpetSwitchListener(new OnTrumpetSwitchListener() {
            @Override
            public void onTrumpetSwitch(Bundle bundle) {
                // 切换小号时先注销，再重新登录
                JzUnionSDK.logout(getActivity());
                if (null!=_suid) {
                    _suid = null;
                    SendBroadcastTool.sendAccountFromSdkBroadcast( );
                    reLoginAgentSdk();
                }
            }
        });
    }

    @Override
    public void loginAgentSdk() {
        JzUnionSDK.login(getActivity(), mOnLoginListener);
    }

    @Override
    public void logout() {
        JzUnionSDK.logout(getActivity());
    }

    @Override
    public void switchAccount() {
        super.switchAccount();
    }


    /**
     * Returns null until uploadRoleInfo has stored role params. The level extension "2" and power
     * "0" are fixed values. The type codes come from uploadRoleInfo: 1 for create, 2 for entering
     * the game and 3 for a level-up.
     */
    private RoleInfo createRoleInfo(int type) {
        if (_roleParams == null) return null;

        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId(_roleParams.getRoleid());
        roleInfo.setRoleName(_roleParams.getRoleName());
        roleInfo.setRoleLevel(_roleParams.getRoleLevel()); // 角色等级
        roleInfo.setServerId(_roleParams.getServerId());
        roleInfo.setServerName(_roleParams.getServerName());
        roleInfo.setRoleLevelExt("2");
        roleInfo.setRolePower("0"); // 战力
        roleInfo.setType(type);
        return roleInfo;
    }

    /**
     * rp must be non-null, and it is stored whatever its data type, so pay uses the most recent
     * role. Data types other than the three checked are stored but not reported.
     */
    @Override
    public void uploadRoleInfo(RoleParams rp) {
        _roleParams = rp;
        if (rp.getDataType() == RoleParams.DATA_TYPE_INTO_GAME) {
            RoleInfo bean = createRoleInfo(2); // 角色登录
            if (bean != null) {
                JzUnionSDK.reportRoleInfo(bean);
            }
        }
        if (rp.getDataType() == RoleParams.DATA_TYPE_CREATE_ROLE) {
            RoleInfo bean = createRoleInfo(1); // 角色创建
            if (bean != null) {
                JzUnionSDK.reportRoleInfo(bean);
            }
        }
        if (rp.getDataType() == RoleParams.DATA_TYPE_UPLOAD_ROLE) {
            RoleInfo bean = createRoleInfo(3); // 升级上报
            if (bean != null) {
                JzUnionSDK.reportRoleInfo(bean);
            }
        }
    }

    /**
     * Null whenever no user is recorded as logged in; the logout and switch listeners use it as
     * their guard.
     */
    String _suid = null;
    String _username = "";
    String usdk_order_id = "";
    PayParams _payparams = null;
    /**
     * Failure and cancel both send a failed pay broadcast carrying the PayParams stored by the
     * latest pay call, with a message telling which case occurred.
     */
    private final OnPayListener mOnPayListener = new OnPayListener() {

        @Override
        public void onPaySuccess(Bundle data) {
            String orderId = data.getString("key_order_id");
            Log.d(TAG, "支付成功，orderId->" + orderId);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("order_id", orderId);
            } catch (Exception e) {
            }
        }

        @Override
        public void onPayFailed(String message) {
            Log.d(TAG, "支付失败，message->" + message);
            SendBroadcastTool.sendAgentPayBroadcast(false, _payparams, null, "支付失败");
        }

        @Override
        public void onPayCancel() {
            Log.d(TAG, "支付取消");
            SendBroadcastTool.sendAgentPayBroadcast(false, _payparams, null, "支付取消");
        }
    };


    /**
     * uploadRoleInfo must have stored role params first, since server and role fields are read
     * from them without a null check. optString yields "" when "order_id" is absent, and the same
     * id is passed as both order id and extension.
     */
    @Override
    public void pay(PayParams payParams, JSONObject usdk_orderInfo) {
        _payparams = payParams;
        usdk_order_id = usdk_orderInfo.optString("order_id");
        Integer.parseInt(getConfigParam("rate"));
        PayInfo payInfo = new PayInfo();
        // The price is narrowed to float for PayInfo.setMoney.
        payInfo.setMoney((float) payParams.getPrice());
        payInfo.setOrderId(usdk_order_id); //订单号
        payInfo.setServerId(_roleParams.getServerId()); //服务器id
        payInfo.setServerName(_roleParams.getServerName());
        payInfo.setRoleId(_roleParams.getRoleid());
        payInfo.setRoleName(_roleParams.getRoleName());
        payInfo.setRoleLevel(_roleParams.getRoleLevel());
        payInfo.setExt(usdk_order_id);  // 自定义验证信息
        payInfo.setRoleLevelExt("0");
        payInfo.setRolePower("0"); // 战力

        JzUnionSDK.pay(getActivity(), payInfo, mOnPayListener);
    }
}
