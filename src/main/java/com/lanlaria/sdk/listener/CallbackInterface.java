package com.lanlaria.sdk.listener;

import com.lanlaria.sdk.bean.Account;

/**
 * 联运sdk回调接口
 * 
 */
public interface CallbackInterface {

	/**
	 * 支付回调
	 */
	public abstract void onPayResult(int code, String otherParam);

	/**
	 * 登录回调
	 */
	public abstract void onLoginResult(Account account);

	/**
	 * 退出登录
	 */
	public abstract void onLogout();

	/**
	 * 取消登录
	 */
	public abstract void onLoginCancel();

}
