package com.ky.com.usdk.pluy;

import android.content.Context;

import org.json.JSONObject;

/**
 * Passes each SDK event to every loaded plug-in.
 */
public class PluyManagerFormPro {

    public static PluyManagerFormPro pluyManagerFormPro = new PluyManagerFormPro();

    private PluyManagerFormPro() {}

    public void setContext(Context context) {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.setContext(context);
    }

    public void setUrls(JSONObject urls) {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.setUrls(urls);
    }

    public void UsdkInitBefore(String gameId, String channelId) {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.UsdkInitBefore(gameId, channelId);
    }

    public void UsdkInitSuccess(boolean debug, JSONObject clientChannelGame) {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.UsdkInitSuccess(debug, clientChannelGame);
    }

    public void AgentInitSuccess() {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.AgentInitSuccess();
    }

    public void agentLoginSuccess(JSONObject data) {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.agentLoginSuccess(data);
    }

    public void loginOrRegist(JSONObject memInfo) {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.loginOrRegist(memInfo);
    }

    public void selectServie(JSONObject role) {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.selectServie(role);
    }

    public void createRole(JSONObject role) {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.createRole(role);
    }

    public void intoGame(JSONObject role) {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.intoGame(role);
    }

    public void uploadRoleleve(JSONObject role) {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.uploadRoleleve(role);
    }

    public void createOrder(JSONObject order) {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.createOrder(order);
    }

    /**
     * True when a plug-in took the payment; every plug-in is still asked.
     */
    public boolean callAgentPay(JSONObject order, JSONObject usdkOrder) {
        boolean taken = false;
        for (PluyInterface pluy : PluyInterface.pluyList) {
            taken |= pluy.callAgentPay(order, usdkOrder);
        }
        return taken;
    }

    public void paySuccess(JSONObject order, JSONObject usdkOrder) {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.paySuccess(order, usdkOrder);
    }

    public void logout() {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.logout();
    }

    public void gameLogoutSdkSuccess() {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.gameLogoutSdkSuccess();
    }

    public void sdkExitGame() {
        for (PluyInterface pluy : PluyInterface.pluyList) pluy.sdkExitGame();
    }
}
