/*
 * Singleton entry point that games call: it keeps the activity given to init, can bind a
 * floating-window service, and passes login, user center, logout and pay on to the static methods
 * of SDKApi. When the service connects, the user-center item of its menu is sent back into
 * userCenter with the stored activity. Login state comes from the open id and account that SDKApi
 * holds, and it decides whether pay proceeds and whether onResume shows the float. Call init
 * first, then onResume and onPause as the host activity moves between states, and onDestory last.
 */
package com.lanlaria.sdk.core;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.lanlaria.sdk.bean.Account;
import com.lanlaria.sdk.bean.PayParams;
import com.lanlaria.sdk.listener.CallbackListener;
import com.lanlaria.sdk.util.LogUtil;

public class AXEGameSDK {

	/**
	 * Double-checked locking: the outer check skips the lock once the instance exists, and the
	 * volatile field lets other threads see a fully built object.
	 */
	public static AXEGameSDK getInstance() {
		if (instance == null) {
			synchronized (INSTANCE_LOCK) {
				if (instance == null) {
					instance = new AXEGameSDK();
				}
			}
		}
		return instance;
	}

	private AXEGameSDK() {
	}

	private static Object INSTANCE_LOCK = new Object();
	private static volatile AXEGameSDK instance = null;

	private CallbackListener callbackListener;
	private Activity mContext;
	/**
	 * Read when init runs and on every float call, so enableFloatView(false) must come before init
	 * to stop the service from being bound at all.
	 */
	private boolean isShowFloat = true;// 默认显示悬浮框

	/**
	 * Stays null until onServiceConnected runs; show, hide and destroy do nothing while it is
	 * null.
	 */
	private FloatWindowService floatWindowService;

	private ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast holds only because the service runs in this process and returns its own
			// MyBinder from onBind.
			FloatWindowService.MyBinder binder = (FloatWindowService.MyBinder) service;
			floatWindowService = binder.getService();
			floatWindowService
					.setMenuListener(new FloatWindowService.OnFloatViewMenuListener() {
						@Override
						public void onUserCenter() {
							// Uses the activity from the last init call, not necessarily the one
							// now in front.
							userCenter(mContext);
						}
					});
		}
	};

	/**
	 * 初始化接口
	 * 
	 * @param context
	 */
	public void init(Activity context) {
		init(context, null, null);
	}

	/**
	 * A null app_id or app_key makes SDKApi.init read the value from manifest meta-data instead.
	 */
	public void init(Activity context, String app_id, String app_key) {
		mContext = context;

		if (isShowFloat) {
			Intent intent = new Intent(context, FloatWindowService.class);
			// Binding is asynchronous, so floatWindowService is still null when init returns and
			// becomes set later on the main thread.
			context.bindService(intent, conn, Service.BIND_AUTO_CREATE);
		}

		SDKApi.init(context, app_id, app_key);
	}

	/**
	 * 登陆接口
	 */
	public synchronized void login(Activity context) {
		SDKApi.login(context);
	}

	/**
	 * 个人中心接口
	 */
	public void userCenter(Activity context) {
		SDKApi.userCenter(context);
	}

	/**
	 * 登出接口
	 */

	public void loginout(Activity context) {
		SDKApi.loginout(context);
	}

	public void pay(Activity context, PayParams payInfo) {
		// Without a login, this only logs an error; no callback is fired.
		if (!isLogin()) {
			// 玩家还没登陆
			LogUtil.e("请先登录!");
		} else {
			// 玩家已经登陆
			SDKApi.pay(context, payInfo);
		}
	}

	/**
	 * CallbackListener方法获取
	 */
	public CallbackListener getCallbackListener() {
		return callbackListener;
	}

	/**
	 * 设置CallbackListener
	 * 
	 * @param callbackListener
	 */
	public void setCallbackListener(CallbackListener callbackListener) {
		this.callbackListener = callbackListener;
	}

	/**
	 * 检测是否登录
	 */
	public boolean isLogin() {

		String open_id = SDKApi.getOpen_id();
		// Returns false after loginout, because that call clears both the open id and the account.
		if (open_id == null || TextUtils.isEmpty(open_id) || SDKApi.getAccount() == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 显示悬浮框
	 */
	public void showFloatView() {
		if (isShowFloat && floatWindowService != null && !floatWindowService.isShow()) {
			floatWindowService.show();
		}
	}

	/**
	 * 隐藏悬浮框
	 */
	public void hideFloatView() {
		if (isShowFloat && floatWindowService != null && floatWindowService.isShow()) {
			floatWindowService.hide();
		}
	}

	/**
	 * 销毁悬浮框
	 */
	private void destroyFloat() {
		if (isShowFloat && floatWindowService != null) {
			floatWindowService.destroy();
		}
	}

	public void onResume() {
		// The float is shown only to a logged-in player; onPause hides it without any login check.
		if (isShowFloat && isLogin()) {
			showFloatView();
		}
	}

	public void onPause() {
		hideFloatView();
	}

	public void onDestory() {
		// mContext is dereferenced here, so init must have run on this instance first.
		mContext.unbindService(conn);
		destroyFloat();
	}

	/**
	 * Affects later calls only; turning it off after init leaves the service bound, but show, hide
	 * and destroy then skip it.
	 */
	public void enableFloatView(boolean aShowFloat) {
		this.isShowFloat = aShowFloat;
	}
	
	public Account getAccount(){
		return SDKApi.getAccount();
	}

	public String getChannelId() {
		return SDKApi.getChannelId();
	}

}
