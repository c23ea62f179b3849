/*
 * Abstract facade that the game calls. It stores six game callbacks and declares the SDK
 * operations that a subclass implements. The static manager creates a UsdkManager once and hands
 * back that same instance until destory clears it; AgentCallBack reads the callbacks through the
 * getters.
 */
package com.ky.com.usdk;

import android.app.Activity;

import com.ky.com.usdk.model.DeviceModel;
import com.ky.com.usdk.model.MemInfo;
import com.ky.com.usdk.model.PayParams;
import com.ky.com.usdk.model.RoleParams;

import java.util.HashMap;

public abstract class USDK {

	private InitCallback initCallback;

	private PayCallback payCallback;

	private LoginCallback loginCallback;

	private ExitGameCallback exitGameCallback;

	private SwitchAccountCallback switchAccountCallback;

	private LogoutCallback logoutCallback;

	/**
	 * The logout receiver in AgentCallBack calls this callback without checking for null, so it
	 * should be set before a logout can happen.
	 */
	public void setLogoutCallback(LogoutCallback logoutCallback) {

		this.logoutCallback = logoutCallback;

	}

	public LogoutCallback getLogoutCallback() {

		return this.logoutCallback;

	}

	/**
	 * 退出回调接口
	 * 
	 */
	public interface LogoutCallback {// 退出回调借口

		public abstract void callbck(MemInfo memInfo);

	}

	public void setInitCallback(InitCallback cb) {
		this.initCallback = cb;
	}

	public void setLoginCallback(LoginCallback cb) {
		this.loginCallback = cb;
	}

	public void setPayCallback(PayCallback cb) {
		this.payCallback = cb;
	}

	public void setExitGameCallback(ExitGameCallback cb) {
		this.exitGameCallback = cb;
	}

	public void setSwitchAccountCallback(SwitchAccountCallback cb) {
		this.switchAccountCallback = cb;
	}

	public static interface InitCallback {
		public abstract void callback();
	}
	
	public static interface LoginCallback {
		public abstract void callbck(MemInfo callbackMessage);
	}

	public static interface PayCallback {
		public abstract void callback(boolean success, String callbackMessage);
	}

	public static interface ExitGameCallback {
		public abstract void callback();
	}

	public static interface SwitchAccountCallback {
		public abstract void callback(MemInfo callbackMessage);
	}

	/**
	 * Synchronised, so concurrent first calls still create only one instance. The activity is used
	 * only when the instance is created, and later calls ignore it. Device info is gathered once,
	 * at that moment.
	 */
	public static synchronized USDK manager(Activity activity) {
		if (usdk == null) {
			System.out.println("create UsdkManager  USDK manager");
			usdk = new UsdkManager(activity);
			// 获取设备信息
			DeviceModel.buildDevice();
		}
		return usdk;
	}
	
	
	public InitCallback getInitCallback(){
		return initCallback;
	}
	
	public LoginCallback getLoginCallback(){
		return loginCallback;
	}
	
	public PayCallback getPayCallback(){
		return payCallback;
	}
	
	public ExitGameCallback getExitGameCallback(){
		return exitGameCallback;
	}
	
	public SwitchAccountCallback getSwitchAccountCallback(){
		return switchAccountCallback;
	}
	
	/**
	 * Clears only the static reference. The next manager call builds a new UsdkManager, and
	 * callbacks set on the old one are not carried over.
	 */
	public void destory(){
		usdk = null;
	}
	
	private static USDK usdk;

	public abstract void login();

	public abstract void initSDK();

	public abstract void pay(PayParams order);

	public abstract void exitGame();

	public abstract void reLogin();

	public abstract void logout();

	public abstract void switchAccount();

	public abstract void showFloatView();

	public abstract void hideFloatView();

	public abstract void uploadRoleInfo(RoleParams role);

	/**
	 * Receives the server's is_reg value as a string after login verification succeeds.
	 */
	public abstract void loginResult(String isFirst);
	public abstract void uploadCustomData(HashMap<String, String> options);

	public abstract int  hasOtherButtonUi();

	public abstract void clickOtherButtton(int index);

	public abstract boolean beforeUdr(RoleParams data);
}
