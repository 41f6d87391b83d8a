/*
 * Static helpers that run requests through AsyncBepHttpClient and pass the result to a
 * GameHttpCallBack. post and postNoDialog share CallBackProcessor, which reads the JSON "code"
 * field, shows a toast through httpResult for any non-zero code, and then passes the code and raw
 * text to the callback. get uses an inline processor that reports code 0 for any successful
 * response without parsing it. When a loading dialog is used, it is shown before the request and
 * dismissed on success, failure or finish.
 */
package com.lanlaria.sdk.http;

import android.content.Context;
import android.text.TextUtils;

import com.lanlaria.sdk.util.LogUtil;
import com.lanlaria.sdk.util.NameConfig;
import com.lanlaria.sdk.util.ToastUtils;
import com.lanlaria.sdk.util.UIUtils;
import com.lanlaria.sdk.view.LoadingDialog;

import java.util.Map;

import org.json.JSONObject;

public class AEXHttp {

	/**
	 * A dialog is shown only when tipMesg is non-empty; params must not be null because toString
	 * is called on it.
	 */
	public static void post(final Context context, String tipMesg,String url, Map<String, String> params, final GameHttpCallBack callback) {
		LoadingDialog dialog = null;
		if (!TextUtils.isEmpty(tipMesg)) {
			dialog = new LoadingDialog(context, tipMesg);
			dialog.show();
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
		}
		LogUtil.e( "param:" + params.toString());
		LogUtil.e( "request url:" + url);
		AsyncBepHttpClient httpClient = new AsyncBepHttpClient(url);
		httpClient.addHeaderParams("Connection", "keep-alive");
		httpClient.post(params, new CallBackProcessor(context, dialog, callback));
	}

	private static class CallBackProcessor extends TextProcessor {
		private final Context context;
		private final LoadingDialog loadingDialog;
		private final GameHttpCallBack callback;

		private CallBackProcessor(Context context, LoadingDialog loadingDialog, GameHttpCallBack callback) {
			this.context = context;
			this.loadingDialog = loadingDialog;
			this.callback = callback;
		}

		@Override
		public void onSuccess(String responseText) {
			LogUtil.e("http return json:" + responseText);
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			// rs stays -1 for an empty body, a body that is not JSON, or JSON without "code". For
			// example, {"code":20005} gives rs 20005, a "用户密码错误" toast, and then callBack(20005,
			// body).
			int rs = -1;
			if (responseText != null && (!TextUtils.isEmpty(responseText))) {
				try {
					JSONObject jsonObject = new JSONObject(responseText);
					rs = jsonObject.getInt("code");
				} catch (Exception e) {
				}
			}
			if (rs != 0) {
				httpResult(context, rs);
			}
			try {
				// If the callback throws, it is called once more with -1 and empty text.
				callback.callBack(rs, responseText);

			} catch (Exception e) {
				try {
					callback.callBack(-1, "");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(String failInfo) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			LogUtil.e( "error: failInfo = " + failInfo);
			// The message comes from the string resource named "check_network", looked up by name.
			ToastUtils.alwaysShortShow(context, UIUtils.getString(context, NameConfig.getStringResources(context, "check_network")));
			if (callback != null) {
				try {
					callback.callBack(-1, "");
				} catch (Exception e) {
				}
			}
		}

		@Override
		public void onFinish() {
			// Dismissing here as well covers paths where onSuccess or onFailure was not called;
			// dismissing a dialog that is already closed has no effect.
			super.onFinish();
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}

	}

	public static void get(final Context context, String tipMsg, String url, final GameHttpCallBack callback) {
		// Unlike post, get always shows a dialog, even when tipMsg is empty.
		final LoadingDialog dialog = new LoadingDialog(context, tipMsg);
		dialog.show();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		AsyncBepHttpClient httpClient = new AsyncBepHttpClient(url);
		httpClient.addHeaderParams("Connection", "keep-alive");
		httpClient.get(new TextProcessor() {
			@Override
			public void onSuccess(String responseText) {
				dialog.dismiss();
				if (callback != null) {
					try {
						// Reports 0 whatever the body says; there is no JSON parsing and no
						// httpResult toast.
						callback.callBack(0, responseText);
					} catch (Exception e) {
						try {
							callback.callBack(-1, null);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}
			}

			@Override
			public void onFailure(String failInfo) {
				dialog.dismiss();
				if (callback != null) {
					try {
						callback.callBack(-1, failInfo);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	public static void postNoDialog(Context context, String url, Map<String, String> params, final GameHttpCallBack callback) {
		LogUtil.i("request url:" + url);
		AsyncBepHttpClient httpClient = new AsyncBepHttpClient(url);
		httpClient.addHeaderParams("Connection", "keep-alive");
		// A null dialog makes CallBackProcessor skip every dismiss step.
		httpClient.post(params, new CallBackProcessor(context, null, callback));
	}

	// 返回结果
	private static void httpResult(Context context, int result) {
		LogUtil.e( "Request fail!,reason : " + result);
		// A code not listed here produces only the log line above.
		switch (result) {
		case 10001:
			ToastUtils.alwaysShortShow(context, "请求参数异常");
			break;
		case 10002:
			ToastUtils.alwaysShortShow(context, "签名验证失败");
			break;
		case 10003:
		case 10004:
			ToastUtils.alwaysShortShow(context, "登录状态失效");
			break;
		case 20001:
			ToastUtils.alwaysShortShow(context, "用户名长度在8~16位");
			break;
		case 20002:
			ToastUtils.alwaysShortShow(context, "用户密码长度在8~16位");
			break;
		case 20003:
			ToastUtils.alwaysShortShow(context, "该账号已存在");
			break;
		case 20004:
			ToastUtils.alwaysShortShow(context, "账号未注册");
			break;
		case 20005:
			ToastUtils.alwaysShortShow(context, "用户密码错误");
			break;
		case 20006:
			ToastUtils.alwaysShortShow(context, "手机号不合法");
			break;
		case 20007:
			ToastUtils.alwaysShortShow(context, "验证码错误");
			break;
		case 20008:
			ToastUtils.alwaysShortShow(context, "验证码已失效");
			break;
		case 20009:
			ToastUtils.alwaysShortShow(context, "该手机号未注册");
			break;
		case 20010:
			ToastUtils.alwaysShortShow(context, "该手机号未绑定账号");
			break;
		case 20011:
			ToastUtils.alwaysShortShow(context, "您已经绑定过账号");
			break;
		case 30001:
			ToastUtils.alwaysShortShow(context, "身份证号码不合法");
			break;
		case 30002:
			ToastUtils.alwaysShortShow(context, "该手机号已注册或已绑定");
			break;
		case -1:
			ToastUtils.alwaysShortShow(context, "请求异常");
			break;

		}
	}

}
