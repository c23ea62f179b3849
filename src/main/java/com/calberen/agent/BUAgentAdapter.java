/*
 * Connects the usdk AgentAdapter calls to XhImp. initAgentSdk starts XhImp and registers the
 * login, pay, logout and exit listeners, which turn XhImp results into SendBroadcastTool
 * broadcasts. pay and uploadRoleInfo translate usdk parameters into XhImp OrderInfo and RoleInfo
 * objects. Fields carry state between calls: pay keeps its order data for the pay listener, and
 * uploadRoleInfo keeps the role that later pay calls copy from.
 */
package com.calberen.agent;

import android.app.Activity;

import com.ky.com.usdk.model.AgentAdapter;
import com.ky.com.usdk.model.PayParams;
import com.ky.com.usdk.model.RoleParams;
import com.ky.com.usdk.model.SendBroadcastTool;
import com.xh.libcommon.api.XhImp;
import com.xh.libcommon.listener.IExitListener;
import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.listener.ILogoutListener;
import com.xh.libcommon.listener.IPayListener;
import com.xh.libcommon.model.OrderInfo;
import com.xh.libcommon.model.RoleInfo;
import com.xh.libcommon.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BUAgentAdapter extends AgentAdapter {

    /**
     * Written by pay and read by the pay listener. If a second pay call comes before the first
     * result arrives, that first result reports the second order.
     */
    private PayParams payParams;
    /**
     * Order JSON from usdk. Its order_id becomes both the cp order id and the extra params sent to
     * XhImp.
     */
    private JSONObject usdk_order_info;
    /**
     * Latest role from uploadRoleInfo. While it is null, pay sends a RoleInfo holding only the
     * placeholder values.
     */
    private RoleParams roleParams;


    @Override
    public void initAgentSdk() {
        Activity activity = getActivity();
        if (activity != null) {
            System.out.println("game activity is :" + activity.getClass().toString());
        } else {
            System.out.println("game activity is null;");
        }
        XhImp.getInstance().init(getActivity(), new IInitListener() {
            @Override
            public void onInitSuccess() {
                SendBroadcastTool.sendAgentInitSuccessBroadcast();
            }

            @Override
            public void onInitFailed(String response) {
                SendBroadcastTool.sendAgentInitSuccessBroadcast();
            }
        });

        XhImp.getInstance().setLoginListener(new ILoginListener() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                // Login success is reported as JSON with the keys uid, userName and access_token,
                // the last taken from getToken.
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("uid", userInfo.getUid());
                    jsonObj.put("userName", userInfo.getUserName());
                    jsonObj.put("access_token", userInfo.getToken());
                    SendBroadcastTool.sendAgentLoginSuccessBroadcast(jsonObj.toString());
                } catch (JSONException e) {
                    // If the JSON cannot be built, login is started again instead of sending a
                    // partial result.
                    loginAgentSdk();
                }
            }

            @Override
            public void onLoginFailed(String response) {
                // Failure and cancel both reopen the login, keeping the player in the login flow
                // until it succeeds.
                loginAgentSdk();
            }

            @Override
            public void onLoginCancel() {
                loginAgentSdk();
            }

        });

        XhImp.getInstance().setPayListener(new IPayListener() {
            @Override
            public void onSuccess(String cpOrderNumber, String orderNumberAgent) {
                // Broadcasts the payParams and order JSON saved by the latest pay call. The order
                // numbers XhImp passes in are not used.
                SendBroadcastTool
                        .sendAgentPayBroadcast(true, payParams, usdk_order_info, "支付成功");
            }

            @Override
            public void onFailed(String cpOrderId, String orderNumberAgent) {
                SendBroadcastTool.sendAgentPayBroadcast(false, payParams, usdk_order_info, "支付失败");
            }

            @Override
            public void onCancel(String cpOrderNumber) {
                SendBroadcastTool.sendAgentPayBroadcast(false, payParams, usdk_order_info, "取消支付");
            }
        });

        XhImp.getInstance().setLogoutListener(new ILogoutListener() {
            @Override
            public void onLogoutSuccess() {

                // Only logout success and exit success produce broadcasts; the failure callbacks
                // here do nothing.
                SendBroadcastTool.sendLogoutFromGameBroadcast();
            }

            @Override
            public void onLogoutFailed(String response) {

            }
        });

        XhImp.getInstance().setExitListener(new IExitListener() {
            @Override
            public void onSuccess() {
                SendBroadcastTool.sendExitGameBroadcast();
            }

            @Override
            public void onFailed(String error) {

            }

        });

    }

    @Override
    public void logout() {
        XhImp.getInstance().logout(getActivity());
    }


    @Override
    public void loginAgentSdk() {
        Activity activity = getActivity();
        if (activity != null) {
            System.out.println("login game activity is :" + activity.getClass().toString());
        } else {
            System.out.println("login game activity  is null;");
        }
        // The outcome comes back through the login listener set in initAgentSdk.
        XhImp.getInstance().login(getActivity());
    }


    @Override
    public void pay(PayParams payParams, JSONObject usdk_order_info) {
        this.payParams = payParams;
        this.usdk_order_info = usdk_order_info;
        // Values not in RoleParams, such as gender, VIP level, balance, fight value and
        // profession, are filled with fixed placeholders.
        RoleInfo role = new RoleInfo();
        // Role data comes from the last uploadRoleInfo call, if any
        if (roleParams != null) {
            role.setServer_id(roleParams.getServerId());
            role.setServer_name(roleParams.getServerName());
            role.setRole_id(roleParams.getRoleid());
            role.setRole_name(roleParams.getRoleName());
            role.setRole_level(roleParams.getRoleLevel());
        }
        role.setRole_gender("未知");
        role.setRole_vip("0");
        role.setRole_balance("0");
        role.setRole_fightvalue("0");
        role.setRole_profession("未知");
        if (roleParams != null) {
            role.setRole_partyname(roleParams.getPartyName());
        }

        OrderInfo order = new OrderInfo();
        try {
            // getString throws when order_id is absent. pay then returns before XhImp is called,
            // so no pay broadcast follows, although the fields above were already replaced.
            order.setCpOrderId(usdk_order_info.getString("order_id"));
        } catch (JSONException e) {
            return;
        }
        order.setPrice(payParams.getPrice());
        order.setGoodsName(payParams.getProductName());
        order.setGoodsDesc(payParams.getProductdesc());
        order.setExtraParams(usdk_order_info.optString("order_id"));

        // The result arrives through the pay listener, which reads the fields stored at the start
        // of this method.
        XhImp.getInstance().pay(getActivity(), order, role);

    }

    @Override
    public void uploadRoleInfo(RoleParams roleParams) {
        // Stored before the role is built, so later pay calls can copy its server, role and party
        // fields.
        this.roleParams = roleParams;
        RoleInfo role = new RoleInfo();
        role.setServer_id(roleParams.getServerId());
        role.setServer_name(roleParams.getServerName());
        role.setRole_id(roleParams.getRoleid());
        role.setRole_name(roleParams.getRoleName());
        role.setRole_level(roleParams.getRoleLevel());
        role.setRole_createtime(String.valueOf(roleParams.getRoleCreateTime()));
        // The current time in seconds.
        role.setRole_leveltime(String.valueOf(System.currentTimeMillis() / 1000));
        role.setRole_gender("未知");
        role.setRole_vip("0");
        role.setRole_balance("0");
        role.setRole_fightvalue("0");
        role.setRole_profession("未知");
        role.setRole_partyname(roleParams.getPartyName());
        // The data type selects the XhImp call: entering the game, creating a role, or a level-up.
        // Any other type calls nothing, though the role is still stored for pay.
        if (roleParams.getDataType() == RoleParams.DATA_TYPE_INTO_GAME) {
            XhImp.getInstance().enterGame(getActivity(), role);

        } else if (roleParams.getDataType() == RoleParams.DATA_TYPE_CREATE_ROLE) {
            XhImp.getInstance().createNewRole(getActivity(), role);
        } else if (roleParams.getDataType() == RoleParams.DATA_TYPE_UPLOAD_ROLE) {
            XhImp.getInstance().roleLevelUp(getActivity(), role);
        }


    }


}
