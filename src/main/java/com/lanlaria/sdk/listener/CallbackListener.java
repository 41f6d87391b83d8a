/*
 * Gives empty defaults for every CallbackInterface callback, so a subclass overrides only the
 * results it needs.
 */
package com.lanlaria.sdk.listener;

import com.lanlaria.sdk.bean.Account;

/**
 * 联运sdk回调接口抽象类实现类
 * 
 */
public abstract class CallbackListener implements CallbackInterface {

	@Override
	public void onLoginResult(Account account) {
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onPayResult(int code, String otherParam) {
	}

	@Override
	public void onLoginCancel() {
	}

}
