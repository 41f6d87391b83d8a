/*
 * Static store of SDK configuration and session state, and the place where the public entry points
 * do their work. init takes the app id and key from its arguments or from manifest meta-data,
 * registers the WeChat app id when one is set, and reads the channel id and QQ app id to create
 * the Tencent instance. login, userCenter and pay each log an error and stop while the app id or
 * key is empty; otherwise they start SDK activities. loginout clears the open id and account,
 * which setters elsewhere fill and AXEGameSDK.isLogin reads. Every field is static, so this state
 * is shared across the whole process.
 */
package com.lanlaria.sdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.lanlaria.sdk.bean.Account;
import com.lanlaria.sdk.bean.PayParams;
import com.lanlaria.sdk.listener.CallbackListener;
import com.lanlaria.sdk.ui.AXELoginActivity;
import com.lanlaria.sdk.ui.AXEPayActivity;
import com.lanlaria.sdk.ui.AXEUserCenterActivity;
import com.lanlaria.sdk.util.AXEUtil;
import com.lanlaria.sdk.util.LogUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public class SDKApi {

	private static Tencent mTencent;
	private static String mAppId = "";// APPID
	private static String mAppKey = "";// 秘钥
	private static String openId = "";
	private static String mWeiXinAppId = "";// 微信APPID

	private static String mWeixinAppSecret = "";// 微信秘钥
	private static Account mAccount = null;

	private static String mQQAppid = "";// QQ-APPID
	private static String channelId = "";// 渠道号
	private static String TAG_CHANNELID = "CHANNELID";

	/**
	 * 初始化接口
	 * 
	 * @param context
	 */
	public static void init(Activity context, String app_id, String app_key) {

		LogUtil.i("***********************************");
		LogUtil.i("The init intedrface was called!");
		LogUtil.i("sdk version:1.0");

		// Only null falls back to meta-data; an empty string passed in is stored as it is, and
		// login then refuses to proceed.
		if (app_id == null) {
			String aAppId = AXEUtil.getMetaData(context, "APPID");
			// When the meta-data is missing, mAppId keeps its previous value, which starts out
			// empty.
			if (aAppId == null || TextUtils.isEmpty(aAppId)) {
				LogUtil.e("请在AndroidManifest.xml配置WP_APPID或init传入appid!");
			} else {
				mAppId = aAppId;
			}
		} else {
			mAppId = app_id;
		}

		if (app_key == null) {
			String aAppKey = AXEUtil.getMetaData(context, "APPKEY");
			if (aAppKey == null || TextUtils.isEmpty(aAppKey)) {
				LogUtil.e("请在AndroidManifest.xml配置WP_APPKEY或init传入appkey!");
			} else {
				mAppKey = aAppKey;
			}
		} else {
			mAppKey = app_key;
		}

		mWeiXinAppId = AXEUtil.getMetaData(context, "WEIXIN_APPID");
		// The WeChat API is registered only when WEIXIN_APPID meta-data is present and non-empty.
		if (!TextUtils.isEmpty(mWeiXinAppId)) {
			IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
			msgApi.registerApp(mWeiXinAppId);
		}

		// 微信AppSecret
		mWeixinAppSecret = AXEUtil.getMetaData(context, "WEIXIN_APPSECRET");

		channelId = AXEUtil.getMetaData(context, TAG_CHANNELID);

		// QQ_AppID
		mQQAppid = AXEUtil.getMetaData(context, "QQ_APPID");
		// The Tencent instance is created even when QQ_APPID meta-data is absent, and getTencent
		// hands it out to callers.
		mTencent = Tencent.createInstance(mQQAppid, context.getApplicationContext());

		LogUtil.i("***********************************");
		LogUtil.i("channelid = " + channelId);
		LogUtil.i("appid = " + mAppId);
		// Only logs whether a key is present, not the key itself.
		LogUtil.i("appkey set = " + !TextUtils.isEmpty(mAppKey));
		LogUtil.i("weixin appid = " + mWeiXinAppId);
		LogUtil.i("***********************************");

	}

	/**
	 * 登陆接口
	 */
	public synchronized static void login(final Activity context) {

		LogUtil.i("The login interface wac called!");

		if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mAppKey)) {
			LogUtil.e("请在AndroidManifest.xml配置APPID,APPKEY或init传入!");
		} else {

			// The activity start is posted to the UI thread, so login may be called from any
			// thread.
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					Intent intent = new Intent(context, AXELoginActivity.class);
					context.startActivity(intent);
					// Zero resources turn off the window transition animation.
					context.overridePendingTransition(0, 0);
				}
			});
		}
	}

	/**
	 * 个人中心接口
	 */
	public static void userCenter(final Activity context) {

		if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mAppKey)) {
			LogUtil.e("请在AndroidManifest.xml配置APPID,APPKEY或init传入!");
		} else {

			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					// Login state is checked when the runnable runs, so a player who is not logged
					// in is sent to the login screen instead.
					boolean isLogin = AXEGameSDK.getInstance().isLogin();

					if (isLogin) {
						Intent intent = new Intent(context, AXEUserCenterActivity.class);
						context.startActivity(intent);
						context.overridePendingTransition(0, 0);
					} else {
						Intent intent = new Intent(context, AXELoginActivity.class);
						context.startActivity(intent);
						context.overridePendingTransition(0, 0);
					}

				}
			});
		}
	}

	public static void loginout(Activity context) {
		// State is cleared before the listener is told, so isLogin() already returns false inside
		// onLogout.
		openId = "";
		mAccount = null;
		AXEGameSDK.getInstance().hideFloatView();
		CallbackListener callbackListener = AXEGameSDK.getInstance().getCallbackListener();
		if (callbackListener != null) {
			callbackListener.onLogout();
		}
		LogUtil.i("The loginout interface wac called!");
	}

	public static void pay(Activity context, PayParams payInfo) {

		if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mAppKey)) {
			LogUtil.e("请在AndroidManifest.xml配置APPID,APPKEY或init传入!");
		} else {

			if (context.getMainLooper() != Looper.getMainLooper()) {
				LogUtil.e("非主线程调用支付！，请在主线程中调用支付");
			} else {
				Intent intent = new Intent(context, AXEPayActivity.class);
				// Stored under the extra key "param"; this putExtra overload needs PayParams to be
				// Serializable or Parcelable.
				intent.putExtra("param", payInfo);
				context.startActivity(intent);
			}
		}

	}

	public static String getmQQAppid() {
		return mQQAppid;
	}
	
	public static String getChannelId() {
		return channelId;
	}

	public static String getAppId() {
		return mAppId;
	}

	public static String getAppKey() {
		return mAppKey;
	}

	public static String getOpen_id() {
		return openId;
	}

	/**
	 * isLogin treats a null or empty value here as logged out.
	 */
	public static void setOpen_id(String open_id) {
		SDKApi.openId = open_id;
	}

	public static String getmWeiXinAppId() {
		return mWeiXinAppId;
	}

	public static String getmWeixinAppSecret() {
		return mWeixinAppSecret;
	}

	public static Account getAccount() {
		return mAccount;
	}

	public static void setAccount(Account aAccount) {
		SDKApi.mAccount = aAccount;
	}

	public static Tencent getTencent() {
		return mTencent;
	}

}
