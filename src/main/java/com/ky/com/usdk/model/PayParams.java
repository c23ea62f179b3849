/*
 * The order the game builds with setters. toPayJson maps the fields to snake_case keys for the
 * server. The class is Serializable so that SendBroadcastTool can put it into a Bundle with the
 * pay result.
 */
package com.ky.com.usdk.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order as the game fills it in. The price is in yuan.
 */
public class PayParams implements Serializable {

    private String cpOrderId;
    private double price;
    private String productId;
    private String productName;
    private String productdesc;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * vip_level is sent as "0" unless setVipLevel is called.
     */
    private String vipLevel = "0";
    /**
     * The time is taken when the object is built, not when toPayJson runs, and it is in whole
     * seconds. An order built 5 s before it is sent still carries the earlier time.
     */
    private long current_time = System.currentTimeMillis() / 1000;

    public JSONObject toPayJson() {
        JSONObject object = new JSONObject();
        try {
            // String fields that were never set are null, and they are left out of the JSON.
            object.put("cp_order_id", cpOrderId);
            // The price goes out as a number in yuan. For example, setPrice(6) is stored as 6.0.
            object.put("price", price);
            object.put("product_id", productId);
            object.put("product_name", productName);
            object.put("product_desc", productdesc);
            object.put("role_id", roleId);
            object.put("role_name", roleName);
            object.put("server_id", serverId);
            object.put("server_name", serverName);
            object.put("vip_level", vipLevel);
            object.put("current_time", current_time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductdesc() {
        return productdesc;
    }

    public void setProductdesc(String productdesc) {
        this.productdesc = productdesc;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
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

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * current_time has no setter, so only the construction time is ever used.
     */
    public long getCurrent_time() {
        return current_time;
    }
}
