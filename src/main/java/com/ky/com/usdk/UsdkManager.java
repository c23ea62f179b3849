/*
 * Starts a game SDK on top of USDK and passes its calls on to AgentAdapter, PluyManagerFormPro and
 * the server network utilities. initBefore loads a URL table, falling back to Constant.urlString,
 * and then initUSDK runs the install report, the init request, a delayed notice, the installed-app
 * submission, the emulator check and the hand-off of parameters to AgentAdapter. login keeps
 * retrying on a 600 ms timer until bInit is true, and then hands off to AgentAdapter. The role
 * field holds the last role that was sent and gates custom data and payment. After an order
 * succeeds, a single background thread polls every 20 seconds to confirm each pending order.
 */
package com.ky.com.usdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ky.com.usdk.model.AgentAdapter;
import com.ky.com.usdk.model.DeviceModel;
import com.ky.com.usdk.model.MemInfo;
import com.ky.com.usdk.model.ModifyPackInfos;
import com.ky.com.usdk.model.PackInfo;
import com.ky.com.usdk.model.PayParams;
import com.ky.com.usdk.model.RoleParams;
import com.ky.com.usdk.model.SimPackInfo;
import com.ky.com.usdk.net.NetCallBack;
import com.ky.com.usdk.net.NetModel;
import com.ky.com.usdk.net.NetResultCode;
import com.ky.com.usdk.net.SimPackResultCode;
import com.ky.com.usdk.netmodel.DefaultNetUtils;
import com.ky.com.usdk.netmodel.GetUrlUtils;
import com.ky.com.usdk.netmodel.InitNetUtils;
import com.ky.com.usdk.netmodel.InstallNetUtils;
import com.ky.com.usdk.netmodel.NoticeNetUtils;
import com.ky.com.usdk.netmodel.PackCollectNetUtils;
import com.ky.com.usdk.netmodel.PayNetUtil;
import com.ky.com.usdk.netmodel.QueryPayNetUtils;
import com.ky.com.usdk.netmodel.RoleNetUtils;
import com.ky.com.usdk.netmodel.SimPackNetUtils;
import com.ky.com.usdk.pluy.PluyManagerFormPro;
import com.ky.com.usdk.tool.CheckSimulator;
import com.ky.com.usdk.tool.DialogUtil;
import com.ky.com.usdk.tool.Logger;
import com.ky.com.usdk.tool.MResource;
import com.ky.com.usdk.tool.PreferencesUtils;
import com.ky.com.usdk.tool.ToastUtil;
import com.ky.com.usdk.tool.Util;
import com.ky.com.usdk.view.CommonTipsDialog;
import com.ky.com.usdk.view.NoticeDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class UsdkManager extends USDK {

    public static final int REQUEST_PERMISSION_CODE = 1001;
    private static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE"};

    /**
     * 插件对应的Activity
     */
    public Activity activity;

    /**
     * 初始化是否完成，未完成时登录会延迟重试
     */
    public boolean bInit;
    private int count;
    /**
     * Set on the first initBefore call and not cleared in this class, so later initSDK calls do
     * not repeat the URL fetch or initUSDK.
     */
    private boolean isInitBefore;
    /**
     * Used only by the retry in login; cancelTimer cancels it and sets it to null once init is
     * done.
     */
    private Timer mTimer = new Timer();


    /**
     * 登录等待初始化时的重试初始化次数
     */
    private int initCount;
    /**
     * Last role sent through updateRoleToUsdkService, and null before any upload and after
     * exitGame; pay needs it set with a role id other than "0", and uploadCustomData copies its
     * fields into the upload.
     */
    public RoleParams role = null;

    private String localDeviceId;
    /**
     * Time in milliseconds of the last pay call that passed the 500 ms check.
     */
    private long payTime = 0;

    /**
     * Stores the activity that the dialogs, toasts, preferences and network calls in this class
     * use.
     */
    protected UsdkManager(Activity activity) {
        setActivity(activity);
        System.out.println("create UsdkManager");
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }


    /**
     * Casts whatever USDK.manager(null) returns, so every manager() call here depends on that
     * object being a UsdkManager.
     */
    public static UsdkManager manager() {
        return (UsdkManager) USDK.manager(null);
    }

    /**
     * Runs its body once per instance: it reports the trimmed game_id and channel_id to
     * PluyManagerFormPro, then requests the URL table, and initUSDK follows in both the success
     * and the failure path. Both config keys must be present in Util.channelConfigMap, since trim
     * is called on the values it returns.
     */
    public void initBefore() {

        if (!isInitBefore) {
            isInitBefore = true;
            System.out.println("sammm:initBefore");

            PluyManagerFormPro.pluyManagerFormPro.UsdkInitBefore(Util.channelConfigMap.get("game_id").trim(), Util.channelConfigMap.get("channel_id").trim());

            new GetUrlUtils().dowork(getActivity(), new NetCallBack<String, String>() {
                @Override
                public void onSuccess(String result) {

                    try {
                        // Only a response that parses is cached under url_json and pushed to
                        // PluyManagerFormPro; a parse error leaves urlsJson null so that the
                        // finally block puts in the defaults.
                        JSONObject jsonObject = new JSONObject(result);
                        Util.urlsJson = jsonObject;
                        PreferencesUtils.saveString("url_json", result, getActivity());
                        PluyManagerFormPro.pluyManagerFormPro.setUrls(Util.urlsJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Util.urlsJson = null;
                    } finally {
                        if (Util.urlsJson == null) { //解析失败时使用默认地址
                            try {
                                JSONObject jsonObject = new JSONObject(Constant.urlString);
                                Util.urlsJson = jsonObject;
                                PluyManagerFormPro.pluyManagerFormPro.setUrls(Util.urlsJson);
                            } catch (JSONException e) {
                            }

                        }
                        // Sits in finally so that init goes on whether or not parsing worked; if
                        // the defaults fail to parse as well, that error is swallowed and urlsJson
                        // stays null.
                        initUSDK();
                    }
                    Logger.msg("geturl 数据:" + result);
                }

                @Override
                public void onFail(String result) {
                    Logger.msg("geturl 数据:" + result);

                    // A failed request skips the cache and goes straight to the built-in defaults
                    // before initUSDK.
                    try {
                        JSONObject jsonObject = new JSONObject(Constant.urlString);
                        Util.urlsJson = jsonObject;
                        PluyManagerFormPro.pluyManagerFormPro.setUrls(Util.urlsJson);

                    } catch (JSONException e) {
                    }
                    initUSDK();
                }
            });

        }

    }

    @Override
    public void initSDK() {
        //重置回调后重新走初始化流程
        AgentCallBack.agentCallBack.resetCallBack();
        // Because of the isInitBefore guard, only the first call starts the URL fetch; later calls
        // just reset the callback.
        initBefore();
    }


    /**
     * Order once the URLs are known: gives the activity to PluyManagerFormPro, sends the install
     * report, starts the init request, schedules the notice, starts the app-list submission,
     * starts the emulator check and finally passes the game parameters to AgentAdapter. None of
     * these steps reads the result of another.
     */
    private void initUSDK() {

        if (getActivity() != null) {
            PluyManagerFormPro.pluyManagerFormPro.setContext(getActivity());
        }

        // Passes a null callback, so the result of the install report is not handled here.
        new InstallNetUtils().dowork(manager().getActivity(),null);

        new InitNetUtils().dowork(getActivity(), new NetCallBack<NetResultCode, NetResultCode>() {

            @Override
            public void onSuccess(final NetResultCode result) {
		/*
		 具体的鉴权返回至result中
		 */

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // result.data must hold a JSON object; a parse error is only printed,
                            // and then the auth flag, channel_pid and UsdkInitSuccess are all
                            // skipped.
                            JSONObject jsonObject = new JSONObject(result.data);
                            JSONObject client_channel_game = jsonObject.optJSONObject("client_channel_game");
                            //读取channel_pid，缺省为配置的channel_id
                            String channel_pid = jsonObject.optString("channel_pid", AgentAdapter.manager().getConfigParam("channel_id"));
                            //获取插件对接是否走认证流程
                            String is_auth_check = client_channel_game.optString("is_auth_check", "0");
                            // Any value other than "1" is stored as "0"; that includes a missing
                            // key, which optString turns into "0".
                            if (is_auth_check.equals("1")) {
                                PreferencesUtils.saveString("is_auth_check", "1", getActivity());
                            } else {
                                PreferencesUtils.saveString("is_auth_check", "0", getActivity());
                            }
                            System.out.println("USDKKKK" + jsonObject + "p-----id:" + channel_pid + "----is_auth_check---" + is_auth_check);
                            PreferencesUtils.saveString("channel_pid", channel_pid, getActivity());
                            // Passes the Logger.BUG flag and the client_channel_game block to
                            // PluyManagerFormPro as the init-success notice.
                            PluyManagerFormPro.pluyManagerFormPro.UsdkInitSuccess(Logger.BUG, client_channel_game);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void onFail(NetResultCode result) {
                System.out.println("初始化失败");
            }
        });


        //检测公告
        showNotice();

        // 已安装应用上报（首次需用户同意）
        submitAppInfo();

        // 模拟器监测
        new SimPackNetUtils().dowork(getActivity(), new NetCallBack<SimPackInfo, SimPackResultCode>() {
            @Override
            public void onSuccess(SimPackInfo result) {
                // 模拟器包名
                String pack_simulator = result.getPack_simulator().toString();
                // Sized to the whitelist length; if a JSONException stops the loop early, the
                // entries that remain stay null and match no device.
                String[] white_strs = new String[result.getWhite().length()];
                // 白名单
                try {
                    for (int i = 0; i < result.getWhite().length(); i++) {
                        white_strs[i] = result.getWhite().getJSONObject(i).optString("imei");
                        Logger.msg("whiteList:" + white_strs[i]);
                    }
                } catch (JSONException jsonE) {
                    jsonE.printStackTrace();
                }
                // 去掉首尾括号、空格和引号后拆分模拟器包名
                String[] simulator_strs = pack_simulator.substring(1).substring(0, pack_simulator.length() - 2).replaceAll(" ", "").replaceAll("\"", "").split(",");
                Logger.msg("模拟器数据请求成功：" + pack_simulator + "\r\n" + "模拟器数据请求包名：" + CheckSimulator.getNullSystemPackageNames(getActivity()));
                if (CheckSimulator.isSimulator(getActivity(), simulator_strs)) {
                    // Build.VERSION.SDK is the API level as a string, so it is parsed to an int
                    // before it is compared with P.
                    if (Integer.valueOf(Build.VERSION.SDK) < Build.VERSION_CODES.P) { //仅在 API 28 以下拦截模拟器
                        Logger.msg("模拟器启动:" + CheckSimulator.getSimulatorInfo(getActivity(), simulator_strs) + "\r\n" + "模拟器设备id：" + DeviceModel.deviceModel.getDeviceId(null));
                        for (int i = 0; i < white_strs.length; i++) {
                            // Compares the DeviceModel device id exactly with each whitelist imei;
                            // a match returns before any toast or dialog, so the game goes on.
                            if (DeviceModel.deviceModel.getDeviceId(null).equals(white_strs[i])) {    // 模拟器白名单，通过
                                Logger.msg("符合白名单，可以进入游戏~");
                                return;
                            }
                        }
                        // 强制退出弹框
                        final String tips = getActivity().getString(MResource.getIdByName(getActivity(), "string", "ky_un_monitor"));
                        Toast.makeText(getActivity(), tips, Toast.LENGTH_SHORT).show();
                        CommonTipsDialog exitDialog = new CommonTipsDialog(getActivity());
                        exitDialog.show(tips);
                        exitDialog.btnGoin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitDialog.dismiss();
                                manager().getActivity().finish();
                                System.exit(0);
                            }
                        });
                        exitDialog.btnCancel.setVisibility(View.GONE);
                    }
                } else {
                    Logger.msg("真机启动，正常流程");
                }
            }

            @Override
            public void onFail(SimPackResultCode result) {
                // A failed emulator request only logs is_check and the game goes on.
                Logger.msg("模拟器数据请求返回结果：" + result.is_check);
            }
        });

        //获取游戏相关参数，并传递给聚合sdk
        AgentAdapter.manager().initAgentSdkWithData(null);

    }

    /**
     * 登录；初始化未完成时延迟重试初始化与登录
     */
    @Override
    public void login() {
        // While bInit is false, schedules a single task 600 ms later that, on the UI thread, calls
        // initSDK while initCount is below 3 and then calls login again. This polls every 600 ms
        // until bInit is true; initCount is not reset in this class, so initSDK is called at most
        // three times in total.
        if (!bInit) {
            System.out.println("sam:jh未初始化");
            mTimer.schedule(new TimerTask() {
                public void run() {

                    UsdkManager.manager().getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() { // UI thread
                            System.out.println("sam:重复jh登录");
                            if (initCount < 3) {
                                initCount++;
                                initSDK();
                            }
                            //再次尝试登录
                            login();
                        }

                    });
                }
            }, 600);
            Logger.msg("初始化还未完成", Log.INFO);
        } else {
            // Stops the retry timer before the channel login takes over.
            cancelTimer();
            System.out.println("sam:jh走qd登录");
            AgentAdapter.manager().loginAgentSdk();
        }

    }

    /**
     * 公告三秒钟后弹出
     */
    private void showNotice() {
        // Delay in milliseconds before the notice request is sent; the TimerTask runs it on the
        // Timer's own thread.
        int delayTime = 3000;
        new Timer().schedule(new TimerTask() {

            @Override
            public void run() {
                new NoticeNetUtils().dowork(getActivity(), new NetCallBack<JSONObject, NetResultCode>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // Reads title and content from the data object; optString gives empty
                        // strings for missing fields.
                        JSONObject object = result.optJSONObject("data");
                        String title = object.optString("title");
                        String content = object.optString("content");
                        NoticeDialog noticeDialog = new NoticeDialog(getActivity());
                        noticeDialog.show(title, content);
                        Logger.msg("公告api：" + title + "--" + content);
                    }

                    @Override
                    public void onFail(NetResultCode result) {
                        Logger.msg("公告api:" + result);
                        // On failure, result.msg is shown as a toast.
                        ToastUtil.show(getActivity(), result.msg);
                    }
                });

            }
        }, delayTime);

    }

    /**
     * The install flag in ky_commit_devices defaults to true and only submit clears it, so the
     * consent dialog appears on each launch until the first-run branch of submit has run; after
     * that, submit is called directly.
     */
    private void submitAppInfo() {
        final SharedPreferences prefs = getActivity().getSharedPreferences("ky_commit_devices", Context.MODE_PRIVATE);
        boolean install = prefs.getBoolean("install", true);
        if (install) {
            // The dialog can't be cancelled and has only the confirm button, so it closes only by
            // confirming; submit is posted to a Handler created in the click listener.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("提示").setMessage("需要获取您已安装的应用列表，用于外挂检测")
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 处理确定按钮点击事件
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                public void run() {
                                    submit();
                                }
                            });
                        }
                    });
            final AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            submit();

        }
    }

    /**
     * First run, while install is true: saves the current package list to crimes.json, stores the
     * app count, clears the flag and sends an empty ModifyPackInfos. Later runs load crimes.json,
     * compare it with the current packages and, only when their string forms differ, save the new
     * list and send the added and removed packages with is_change set to 1.
     */
    private void submit() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("ky_commit_devices", Context.MODE_PRIVATE);
        boolean install = sharedPreferences.getBoolean("install", true);
        // Used only for its size, which is stored as appCount.
        List<String> get_appinfo = CheckSimulator.getPackagesString(getActivity());
        if (install) {
            Logger.msg("第一次进入游戏，上传包名");
            try {
                CheckSimulator.saveCrimes(CheckSimulator.getPackages(getActivity()), getActivity(), "crimes.json");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The flag is cleared whether or not saving crimes.json threw, so the first-run branch
            // does not run again.
            sharedPreferences.edit().putInt("appCount", get_appinfo.size()).apply();
            sharedPreferences.edit().putBoolean("install", false).apply();
            new PackCollectNetUtils().setModel(new ModifyPackInfos()).dowork(getActivity(), new NetCallBack<JSONObject, NetResultCode>() {
                @Override
                public void onSuccess(JSONObject result) {
                    Logger.msg("包信息提交成功");
                }

                @Override
                public void onFail(NetResultCode result) {
                    Logger.msg("包信息提交失败");
                }
            });

        } else {
            try {
                ArrayList<PackInfo> localList = CheckSimulator.loadCrimes(getActivity(), "crimes.json");
                ArrayList<PackInfo> currentList = CheckSimulator.getPackages(getActivity());
                // The result is read under the keys reduce_pack and add_pack below; it is computed
                // before the equality check, even when the lists match.
                Map<String, ArrayList<PackInfo>> ReduceMap = CheckSimulator.compileList(localList, currentList);
                // Compares the toString forms of the two ArrayLists, which depend on order, so the
                // same packages in a new order also count as a change.
                if (!localList.toString().equals(currentList.toString())) {
                    ArrayList<PackInfo> ReduceList = ReduceMap.get("reduce_pack");
                    ArrayList<PackInfo> AddList = ReduceMap.get("add_pack");
                    Logger.msg("ReduceList3：" + ReduceList.toString() + "-- AddList4：" + AddList.toString());
                    // The current list becomes the new baseline before the upload, so the next
                    // launch compares against it even if this upload fails.
                    CheckSimulator.saveCrimes(CheckSimulator.getPackages(getActivity()), getActivity(), "crimes.json");

                    ModifyPackInfos modifyPackInfos = new ModifyPackInfos();
                    modifyPackInfos.setAdd(AddList);
                    modifyPackInfos.setReduce(ReduceList);
                    modifyPackInfos.setIs_change(1);
                    new PackCollectNetUtils().setModel(modifyPackInfos).dowork(getActivity(), new NetCallBack<JSONObject, NetResultCode>() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            Logger.msg("增删包信息提交成功");
                        }

                        @Override
                        public void onFail(NetResultCode result) {
                            Logger.msg("增删包信息提交失败");
                        }
                    });

                }
            } catch (JSONException e) {
                // An IOException or JSONException from loading, comparing or saving is printed,
                // and nothing is uploaded on this launch.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void cancelTimer() {
        // The null check makes calls after the first cancel do nothing.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 登陆结果返回的调用记录
     */
    @Override
    public void loginResult(String is_reg) {
        AgentAdapter.manager().loginResult(is_reg);
    }

    /**
     * 重新登陆
     */
    @Override
    public void reLogin() {
        // Posts the channel re-login to the UI thread, so callers may call it from any thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AgentAdapter.manager().reLoginAgentSdk();
            }
        });
    }

    @Override
    public boolean beforeUdr(RoleParams roleParams) {
        // uploadRoleInfo uses the result before login: true stops the "log in first" message.
        return AgentAdapter.manager().beforeUdr(roleParams);
    }

    /**
     * 自定义数据区上传
     *
     * @param customData
     */
    @Override
    public void uploadCustomData(HashMap<String, String> customData) {

        // Needs a member with a player id and a role set by an earlier uploadRoleInfo; a null or
        // empty customData sends nothing.
        if (MemInfo.info == null || MemInfo.info.getPlayer_id() == null) {
            Logger.msg("关卡更新失败，请先进行登录");
            return;
        }
        if (role == null) {
            Logger.msg("关卡更新失败，请先进行角色更新");
        } else {
            if (customData != null && !customData.isEmpty()) {
                // Writes the role, server and member fields into the caller's own map, overwriting
                // any keys of the same name, and then posts it to the customdata URL.
                customData.put("role_name", role.getRoleName());
                customData.put("role_id", role.getRoleid());
                customData.put("role_level", role.getRoleLevel());
                customData.put("role_balance", role.getRoleBalance());
                customData.put("server_id", role.getServerId());
                customData.put("server_name", role.getServerName());
                customData.put("player_id", MemInfo.info.getPlayer_id());
                customData.put("player_is_reg", MemInfo.info.getIs_reg());
                customData.put("player_login_token", MemInfo.info.getPlayer_token());
                customData.put("mem_id", MemInfo.info.getMem_id());
                new DefaultNetUtils().setUrl("customdata").setModel(customData).dowork(getActivity(), new NetCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        System.out.println(result.toString());
                    }

                    @Override
                    public void onFail(Object result) {
                    }
                });

            }
        }
    }

    /**
     * Checks the role and then compares it with the stored one. The same role id at the same level
     * sends nothing. Otherwise RoleParams.isCreateRole and isIntoGame decide whether create-role
     * and into-game events are sent, and a level change alone is sent as an upgrade; each event
     * sent replaces role.
     */
    @Override
    public void uploadRoleInfo(RoleParams rolePara) {
        // Before login the role goes to beforeUdr, and the method returns whatever that gives
        // back.
        if (MemInfo.info == null || MemInfo.info.getPlayer_id() == null) {
            if (!beforeUdr(rolePara)) {
                Logger.msg("角色上传失败，请先进行登录");
            }
            return;
        }
        if (rolePara == null) {
            final String msg = getActivity().getString(MResource.getIdByName(getActivity(), "string", "ky_upload_fail2"));
            Logger.msg("角色上传失败，数据内容为空");
            ToastUtil.show(getActivity(), msg);
            return;
        }
        final RoleParams roleParams = RoleParams.copyRoleParam(rolePara);

        // A role name equal to its role id or to the player id returns with only a console print,
        // for example name "10086" with role id "10086".
        if (roleParams.getRoleName().equals(roleParams.getRoleid())
                || roleParams.getRoleName().equals(MemInfo.info.getPlayer_id())) {
            System.out.println("alex: 角色名不能与角色ID或帐号相同");
            return;
        }

        // Example: with stored role id 7 at level 10, a call with id 7 and level 10 is dropped,
        // while level 11 goes on to the checks below.
        if (role != null && roleParams.getRoleLevel().equals(role.getRoleLevel())
                && role.getRoleid().equals(roleParams.getRoleid())) {
            System.out.println("alex: 角色名与等级无变化，不提交数据");
        } else {
            // Create-role goes to AgentAdapter as selectService and then createRoleInfo, is stored
            // and sent to the server, and then goes to PluyManagerFormPro in the same order.
            if (RoleParams.isCreateRole(getActivity(), role, roleParams)) {
                roleParams.setDataType(RoleParams.DATA_TYPE_CREATE_ROLE);
                AgentAdapter.manager().selectService(roleParams);
                AgentAdapter.manager().createRoleInfo(roleParams);
                updateRoleToUsdkService(roleParams);

                //聚合CreateRole、selectService组合api
                PluyManagerFormPro.pluyManagerFormPro.selectServie(roleParams.toJson());
                PluyManagerFormPro.pluyManagerFormPro.createRole(roleParams.toJson());
            }
            if (RoleParams.isIntoGame(getActivity(), role, roleParams)) {
                // A separate object from copyRoleParam carries DATA_TYPE_INTO_GAME; when
                // create-role was also sent, role ends up holding this second object.
                RoleParams roleParams2 = RoleParams.copyRoleParam(roleParams);
                roleParams2.setDataType(RoleParams.DATA_TYPE_INTO_GAME);
                AgentAdapter.manager().intoGame(roleParams2);

                //聚合intogame api
                PluyManagerFormPro.pluyManagerFormPro.intoGame(roleParams2.toJson());

                updateRoleToUsdkService(roleParams2);
            } else if (!role.getRoleLevel().equals(roleParams.getRoleLevel())) {
                // Level-only change, reached when isIntoGame is false and the stored level
                // differs, for example 10 to 11; the upgrade goes to PluyManagerFormPro and,
                // through updateRoleToUsdkService, to AgentAdapter and the server.
                roleParams.setDataType(RoleParams.DATA_TYPE_UPLOAD_ROLE);

                //聚合upgradeRole 升级 api
                PluyManagerFormPro.pluyManagerFormPro.uploadRoleleve(roleParams.toJson());

                updateRoleToUsdkService(roleParams);
            }
        }
    }

    /**
     * Every non-null assignment of role in this class goes through here: it stores the role, saves
     * it with RoleParams.saveLocalRole, passes it to AgentAdapter.uploadRoleInfo and posts it to
     * the role server, whose reply is only printed with the data type.
     */
    private void updateRoleToUsdkService(final RoleParams roleParams) {
        System.out.println("alex:修改本地存储角色与服务器同步");

        role = roleParams;
        RoleParams.saveLocalRole(getActivity(), roleParams);
        AgentAdapter.manager().uploadRoleInfo(roleParams);
        new RoleNetUtils().setModel(roleParams).dowork(getActivity(), new NetCallBack() {
            @Override
            public void onSuccess(Object result) {
                System.out.println("alex:角色上传服务器成功:" + roleParams.getDataType());
            }

            @Override
            public void onFail(Object result) {
                System.out.println("alex:角色上传服务器失败:" + roleParams.getDataType());
            }
        });
    }

    /**
     * 下单：校验角色、登录状态与支付参数后请求聚合下单
     */
    @Override
    public void pay(final PayParams payParams) {

        // Example: calls at 1000 and 1300 ms keep only the first; the time is stamped before any
        // check, so a call that is rejected later still blocks the next 500 ms, and a blocked call
        // gets no callback.
        if (System.currentTimeMillis() - payTime > 500) {
            payTime = System.currentTimeMillis();
        } else {
            return;
        }

        // Each check closes any progress dialog, logs and toasts a reason from a string resource,
        // and reports failure to the pay callback. The checks run in order: stored role with an id
        // other than "0", login, params, role id, role name, cp order id, price, product id,
        // server id and server name.
        if (role == null || role.getRoleid().equals("0")) {
            dismissPayDialog();
            String msg = "【USDK】下单失败:" + getActivity().getString(MResource.getIdByName(getActivity(), "string", "ky_pay_tips1"));
            Logger.msg(msg);
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            getPayCallback().callback(false, msg);
            return;
        }
        if (MemInfo.info == null || MemInfo.info.getPlayer_id() == null) {
            dismissPayDialog();
            String msg = "【USDK】下单失败:" + getActivity().getString(MResource.getIdByName(getActivity(), "string", "ky_pay_tips2"));
            Logger.msg(msg);
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            getPayCallback().callback(false, msg);
            return;
        }

        if (payParams == null) {
            dismissPayDialog();
            String msg = "【USDK】下单失败:" + getActivity().getString(MResource.getIdByName(getActivity(), "string", "ky_pay_tips3"));
            Logger.msg(msg);
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            getPayCallback().callback(false, msg);
            return;
        }

        // The payment role id must equal the stored role's id exactly, so uploadRoleInfo for that
        // role has to come first.
        if (payParams.getRoleId() == null || !payParams.getRoleId().equals(role.getRoleid())) {
            dismissPayDialog();
            String msg = "【USDK】下单失败:" + getActivity().getString(MResource.getIdByName(getActivity(), "string", "ky_pay_tips4"));
            Logger.msg(msg);
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            getPayCallback().callback(false, msg);
            return;
        }

        if (payParams.getRoleName() == null) {
            dismissPayDialog();
            String msg = "【USDK】下单失败:" + getActivity().getString(MResource.getIdByName(getActivity(), "string", "ky_pay_tips5"));
            Logger.msg(msg);
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            getPayCallback().callback(false, msg);
            return;
        }

        if (payParams.getCpOrderId() == null) {
            dismissPayDialog();
            String msg = "【USDK】下单失败:" + getActivity().getString(MResource.getIdByName(getActivity(), "string", "ky_pay_tips6"));
            Logger.msg(msg);
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            getPayCallback().callback(false, msg);
            return;
        }

        // Only a price equal to zero is rejected here.
        if (payParams.getPrice() == 0) {
            dismissPayDialog();
            String msg = "【USDK】下单失败:" + getActivity().getString(MResource.getIdByName(getActivity(), "string", "ky_pay_tips7"));
            Logger.msg(msg);
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            getPayCallback().callback(false, msg);
            return;
        }

        if (payParams.getProductId() == null) {
            dismissPayDialog();
            String msg = "【USDK】下单失败：" + getActivity().getString(MResource.getIdByName(getActivity(), "string", "ky_pay_tips8"));
            Logger.msg(msg);
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            getPayCallback().callback(false, msg);
            return;
        }

        if (payParams.getServerId() == null) {
            dismissPayDialog();
            String msg = "【USDK】下单失败：" + getActivity().getString(MResource.getIdByName(getActivity(), "string", "ky_pay_tips9"));
            Logger.msg(msg);
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            getPayCallback().callback(false, msg);
            return;
        }

        if (payParams.getServerName() == null) {
            dismissPayDialog();
            String msg = "【USDK】下单失败：" + getActivity().getString(MResource.getIdByName(getActivity(), "string", "ky_pay_tips10"));
            Logger.msg(msg);
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            getPayCallback().callback(false, msg);
            return;
        }


        // PluyManagerFormPro hears of the order before the server order request is made.
        PluyManagerFormPro.pluyManagerFormPro.createOrder(payParams.toPayJson());

        DialogUtil.showDialog(manager().getActivity(), "正在下单");

        new PayNetUtil().setModel(payParams).dowork(getActivity(), new NetCallBack<JSONObject, NetResultCode>() {
            @Override
            public void onSuccess(final JSONObject result) {
                dismissPayDialog();
                Logger.msg("聚合下单返回：" + result.toString());

                //先交给聚合插件支付，未处理时走渠道支付
                boolean pluyResult = PluyManagerFormPro.pluyManagerFormPro.callAgentPay(payParams.toPayJson(), result);
                if (!pluyResult) {
                    AgentAdapter.manager().pay(payParams, result);
                }


                queryPayThread(payParams.toPayJson(), result);

                System.out.println("nettask run ------------------------");
            }

            @Override
            public void onFail(NetResultCode result) {
                dismissPayDialog();
                String msg = "【USDK】下单失败：" + result.msg;
                Logger.msg(msg, Log.INFO);
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                getPayCallback().callback(false, msg);
            }
        });

        // This one-argument AgentAdapter.pay runs right after the order request is started,
        // separate from the two-argument call that gets the server reply.
        AgentAdapter.manager().pay(payParams);
    }


    /**
     * Created on the first queued order, and its loop never ends, so later orders are only added
     * to orderlist.
     */
    Thread mQueryPaythread = null;

    /**
     * Pending server orders keyed by order_id, each holding its cpOrderInfo and quercount, the
     * number of queries sent for it.
     */
    Map<String, JSONObject> orderlist = new HashMap<String, JSONObject>();

    /**
     * Order ids to drop from orderlist at the start of the next polling pass.
     */
    List<String> listKey = new ArrayList<String>();

    /**
     * 使用线程轮询
     *
     * @param usdk_order_json
     */
    private void queryPayThread(JSONObject cpOrderInfo, JSONObject usdk_order_json) {

        // A null server reply queues nothing; an order with an order_id already in the map
        // replaces the one stored.
        if (usdk_order_json != null) {
            try {
                usdk_order_json.put("cpOrderInfo", cpOrderInfo);
                usdk_order_json.put("quercount", 0);
                orderlist.put(usdk_order_json.optString("order_id"), usdk_order_json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (mQueryPaythread == null) {
                mQueryPaythread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        while (true) {
                            try {
                                Thread.sleep(20000);
                                // Finished keys are collected in listKey by the replies, which
                                // come after this pass has sent its queries, and are removed at
                                // the start of the next pass, before any order is queried again.
                                for (String key : listKey) {
                                    orderlist.remove(key);
                                }
                                listKey.clear();
                                Iterator<String> keySet = orderlist.keySet().iterator();

                                while (keySet.hasNext()) {
                                    final String key = keySet.next();
                                    final JSONObject jsonObject = orderlist.get(key);
                                    // Counts queries sent: 1 on the first pass about 20 s after
                                    // the order, 2 at about 40 s, and so on.
                                    int queryCount = jsonObject.optInt("quercount");
                                    queryCount++;
                                    try {
                                        jsonObject.put("quercount", queryCount);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    final NetModel<JSONObject, NetResultCode, NetResultCode> queryPayNet = new QueryPayNetUtils().setModel(jsonObject);
                                    queryPayNet.dowork(getActivity(), new NetCallBack<NetResultCode, NetResultCode>() {
                                        @Override
                                        public void onSuccess(NetResultCode result) {
                                            JSONObject usdkOrderJson = queryPayNet.getModel();
                                            Logger.msg("支付验单请求结果:" + result);
                                            JSONObject cpOrderInfo = usdkOrderJson.optJSONObject("cpOrderInfo");
                                            //聚合paySuccess
                                            getPayCallback().callback(true, cpOrderInfo.optString("cp_order_id"));
                                            PluyManagerFormPro.pluyManagerFormPro.paySuccess(cpOrderInfo, usdkOrderJson);
                                            listKey.add(key);

                                        }

                                        @Override
                                        public void onFail(NetResultCode result) {
                                            JSONObject usdkOrderJson = queryPayNet.getModel();
                                            int queryCount = jsonObject.optInt("quercount");
                                            String key = usdkOrderJson.optString("order_id");
                                            // Example: queries go out at about 20, 40, 60 and 80
                                            // s, and a failure when the count is 4 marks the key,
                                            // so an order that is never confirmed is queried four
                                            // times.
                                            if (queryCount >= 4) {
                                                listKey.add(key);
                                            }
                                            System.out.println(usdkOrderJson);
                                        }
                                    });
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
                mQueryPaythread.start();


            }
        }


    }

    private void dismissPayDialog() {
        try {
            // Any exception from DialogUtil.dismissDialog is swallowed, so a failed dismiss never
            // stops the payment flow.
            DialogUtil.dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登出的调用
     */
    @Override
    public void logout() {
        // With no member, only the logout callback fires, with null; otherwise PluyManagerFormPro
        // and AgentAdapter do the logout, and this method does not call the callback itself.
        if (MemInfo.info == null) {
            getLogoutCallback().callbck(null);
        } else {
            PluyManagerFormPro.pluyManagerFormPro.logout();
            AgentAdapter.manager().logout();
        }
    }

    /**
     * 退出游戏的调用
     */
    @Override
    public void exitGame() {
        //退出游戏角色名上传
        if (role != null) {
            // Sent straight to the channel and the server: uploadRoleInfo would drop it as an
            // unchanged role. The role is cleared after the upload, so the next uploadRoleInfo
            // compares against no saved role.
            role.setDataType(RoleParams.DATA_TYPE_EXIT_GAME);
            updateRoleToUsdkService(role);
            role = null;
        }
        // The channel exit runs whether or not a role was stored.
        AgentAdapter.manager().exitGame();
    }

    @Override
    public int hasOtherButtonUi() {
        return AgentAdapter.manager().hasGameUiButton();
    }

    @Override
    public void clickOtherButtton(int btnId) {
        AgentAdapter.manager().clickOtherButton(btnId);
    }

    @Override
    public void switchAccount() {
        // Same rule as logout: with no member the logout callback fires with null and no account
        // switch happens.
        if (MemInfo.info == null) {
            getLogoutCallback().callbck(null);
        } else {
            AgentAdapter.manager().switchAccount();
        }

    }

    /**
     * 嵌入悬浮球功能
     */
    @Override
    public void showFloatView() {
        AgentAdapter.manager().showFloatBall();
    }

    /**
     * 嵌入悬浮球功能
     */
    @Override
    public void hideFloatView() {
        AgentAdapter.manager().hideFloatView();
    }
}
