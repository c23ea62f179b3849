/*
 * Holds one game role's report data with defaults, serialises it for upload, and helps decide
 * which report type a role update represents. toJson builds the upload body. saveLocalRole records
 * the role's level in preferences under a key made of player id, server id and role id and stores
 * the role in the static role field; isCreateRole reads that same key to spot a new role.
 * isIntoGame and copyRoleParam let callers compare a new report with a kept earlier one, and the
 * DATA_TYPE_* values are the codes written to the "type" field.
 */
package com.ky.com.usdk.model;

import android.content.Context;

import com.ky.com.usdk.tool.PreferencesUtils;
import com.ky.com.usdk.tool.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleParams{

    /**
     * These codes are mutable statics, so reassigning DATA_TYPE_CREATE_ROLE changes what
     * isIntoGame compares against.
     */
    public static int DATA_TYPE_INTO_GAME = 1;//进入游戏时
    public static int DATA_TYPE_CREATE_ROLE = 2;//创建角色
    public static int DATA_TYPE_UPLOAD_ROLE = 3;//升级
    public static int DATA_TYPE_EXIT_GAME = 4;//退出游戏
    public static int DATA_TYPE_PAY = 5;//充值时

    private static RoleParams role = null;
    private String roleid = "0";
    private String roleVip = "0";
    //	输入角色名称
    private String roleName = "未知";
    private String serverId = "0";
    private String serverName = "未知"; //游戏大区名称
    private String partyName = "未知";
    private String roleLevel = "1";
    private String roleBalance = "0";
    /**
     * A plain flag that toJson does not send and copyRoleParam does not copy.
     */
    private boolean isCall = false;

    public boolean isCall() {
        return isCall;
    }

    public void setCall(boolean call) {
        isCall = call;
    }

    public void setApiData(JSONObject apiData) {
        this.apiData = apiData;
    }


    private String currencyName = "0";

    public int getApiType() {
        return apiType;
    }

    public void setApiType(int apiType) {
        this.apiType = apiType;
    }

    private int apiType = 0;

    public JSONObject getApiData() {
        return apiData;
    }

    /**
     * Sent by toJson as a nested object; it starts empty, and apiType defaults to 0.
     */
    private JSONObject apiData = new JSONObject();

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        // The input is taken as milliseconds and stored as seconds with integer division, e.g.
        // 5500 becomes 5; the getter returns the stored seconds.
        this.roleCreateTime = roleCreateTime / 1000;
    }

    public long getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        // Same millisecond-to-second conversion as setRoleCreateTime.
        this.roleLevelUpTime = roleLevelUpTime / 1000;
    }

    private long roleCreateTime;
    private long roleLevelUpTime;

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRoleVip() {
        return roleVip;
    }

    public void setRoleVip(String roleVip) {
        this.roleVip = roleVip;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleBalance() {
        return roleBalance;
    }

    public void setRoleBalance(String roleBalance) {
        roleBalance = roleBalance;
    }

    private int dataType;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public JSONObject toJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roleId", roleid);
            jsonObject.put("roleVip", roleVip);
            // roleVip is sent under both roleVip and vipLevel.
            jsonObject.put("vipLevel", roleVip);
            jsonObject.put("roleName", roleName);
            jsonObject.put("serverId", serverId);
            // Only the server name passes through Util.replaceBlank; the other fields are sent as
            // stored.
            jsonObject.put("serverName", Util.replaceBlank(serverName));
            jsonObject.put("partyName", partyName);
            jsonObject.put("roleLevel", roleLevel);
            jsonObject.put("roleBalance", roleBalance);
            jsonObject.put("type", dataType);
            jsonObject.put("currencyName", currencyName);
            // Both times are in seconds, or 0 when never set.
            jsonObject.put("roleCreateTime", roleCreateTime);
            jsonObject.put("currencyName", currencyName);
            jsonObject.put("roleLevelUpTime", roleLevelUpTime);
            jsonObject.put("apiData", apiData);
            jsonObject.put("apiType", apiType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static void saveLocalRole(Context mContext,RoleParams roleParams){
        // With player 7, server 3 and role 42 the key is usdk_role_name_7_3_42; isCreateRole must
        // build the identical key, and both need MemInfo.info to be set.
        String key = "usdk_role_name_"+ MemInfo.info.getPlayer_id()+"_"+roleParams.getServerId()+"_"+roleParams.roleid;
        PreferencesUtils.saveString(key, roleParams.roleLevel, mContext);
        role = roleParams;
    }
    public static boolean isCreateRole(Context mContext,RoleParams oldRole, RoleParams roleParams){
        boolean result = false;
        // Any kept earlier role means this report is not a creation.
        if (oldRole != null){
            return false;
        }
        String key = "usdk_role_name_"+ MemInfo.info.getPlayer_id()+"_"+roleParams.getServerId()+"_"+roleParams.roleid;
        String localrole = PreferencesUtils.getString(mContext, key,null);

        // A creation needs no saved entry for the key and a level of exactly "0" or "1"; a first
        // report at level 5 is treated as an existing role.
        if (localrole == null && (roleParams.roleLevel.equals("0") || roleParams.roleLevel.equals("1"))){
            result = true;
        }
        return result;
    }

    public static boolean isIntoGame(Context mContext,RoleParams oldRole, RoleParams roleParams){
        // True when there is no earlier role or the earlier report was a creation; the context and
        // the new role are not consulted.
        return (oldRole == null || oldRole.getDataType() == DATA_TYPE_CREATE_ROLE);
    }

    public static RoleParams copyRoleParam(RoleParams roleParams){
        // The time fields are assigned directly because their setters would divide by 1000 again;
        // apiData, apiType and isCall are not copied and keep their defaults.
        RoleParams _roleParams = new RoleParams();
        _roleParams.setDataType(roleParams.getDataType());
        _roleParams.setRoleBalance(roleParams.getRoleBalance());
        _roleParams.roleCreateTime = roleParams.roleCreateTime;
        _roleParams.roleLevelUpTime = roleParams.roleLevelUpTime;
        _roleParams.setRoleLevel(roleParams.getRoleLevel());
        _roleParams.setRoleName(roleParams.getRoleName());
        _roleParams.setRoleid(roleParams.getRoleid());
        _roleParams.setRoleVip(roleParams.getRoleVip());
        _roleParams.setServerId(roleParams.getServerId());
        _roleParams.setServerName(roleParams.getServerName());
        _roleParams.setCurrencyName(roleParams.getCurrencyName());
        _roleParams.setPartyName(roleParams.getPartyName());

        return _roleParams;
    }

}
