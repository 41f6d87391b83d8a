/*
 * Login screen that swaps layouts in place: it opens on the saved account when a token is stored,
 * or on the style chooser otherwise, and every style posts through request and ends in login.
 * WeChat answers arrive by a broadcast that wxAuthReceiver handles; QQ answers come through
 * qqListener. login saves the three account fields, sets SDKApi's account, reports to the listener
 * and finishes; onDestroy reports a cancel only when the screen closes without that.
 */
package com.lanlaria.sdk.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.lanlaria.sdk.bean.Account;
import com.lanlaria.sdk.core.SDKApi;
import com.lanlaria.sdk.util.AXEUrls;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 登录界面: account, register, guest, phone, QQ, WeChat, the saved account, and forgot password.
 */
public class AXELoginActivity extends AXEBaseActivity {

	/**
	 * The axe_account preferences; a stored token is what makes the next launch show the saved
	 * account.
	 */
	private SharedPreferences saved;
	/**
	 * Set by login before finish, so onDestroy can tell a completed login from the player leaving.
	 */
	private boolean loggedIn;

	private final BroadcastReceiver wxAuthReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without a code gets the default -1, which is not ERR_OK, so it counts as
			// a failure.
			if (intent.getIntExtra("code", -1) == BaseResp.ErrCode.ERR_OK) {
				request(AXEUrls.LoginThird, map("type", "wx", "code", intent.getStringExtra("authcode")), data -> success(data));
			} else {
				toast("axe_third_login_fail");
			}
		}
	};

	private final IUiListener qqListener = new IUiListener() {
		@Override
		public void onComplete(Object response) {
			// The QQ response is cast to JSONObject; optString turns a missing openid or
			// access_token into an empty string.
			JSONObject qq = (JSONObject) response;
			request(AXEUrls.LoginThird, map("type", "qq", "openid", qq.optString("openid"), "access_token",
					qq.optString("access_token")), data -> success(data));
		}

		@Override
		public void onError(UiError error) {
			toast("axe_third_login_fail");
		}

		// Cancelling QQ login leaves the chooser as it is and shows no toast.
		@Override
		public void onCancel() {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered for the activity's whole life and unregistered in onDestroy.
		registerReceiver(wxAuthReceiver, new IntentFilter("com.lanlaria.sdk.action.wxauth"));
		saved = getSharedPreferences("axe_account", MODE_PRIVATE);
		// Only the token key is checked; an open_id or username read later falls back to an empty
		// string.
		if (saved.contains("token")) {
			savedAccount();
		} else {
			chooseStyle();
		}
	}

	private void savedAccount() {
		show("axe_layout_auto_login");
		setText("tv_username", saved.getString("username", ""));
		// Checks the saved open_id and token with the server; on success, login saves the returned
		// account over the stored one.
		onClick("bt_login_now", v -> request(AXEUrls.CheckToken,
				map("open_id", saved.getString("open_id", ""), "token", saved.getString("token", "")), this::success));
		onClick("btn_switch_account", v -> chooseStyle());
	}

	private void chooseStyle() {
		show("axe_layout_choose_login_style");
		onClick("rl_login_account", v -> accountLogin());
		onClick("rl_login_phone", v -> phoneLogin());
		// A guest login goes through guest, which first shows the returned username and password,
		// and does not log in at once.
		onClick("rl_login_fast", v -> request(AXEUrls.LoginGuest, map(), data -> guest(data)));
		onClick("rl_login_third_qq", v -> SDKApi.getTencent().login(this, "all", qqListener));
		onClick("rl_login_third_wechat", v -> {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "axe_login";
			// The outcome comes back to wxAuthReceiver when a broadcast with the wxauth action
			// arrives.
			WXAPIFactory.createWXAPI(this, SDKApi.getmWeiXinAppId()).sendReq(req);
		});
	}

	private void accountLogin() {
		show("axe_layout_dialog_account_login");
		onClick("rl_back", v -> chooseStyle());
		onClick("tv_rigester_fast", v -> register());
		onClick("tv_forget_pass", v -> forgetPassword());
		onClick("bt_login_now", v -> {
			if (!empty("et_login_input_account", "et_login_password")) {
				request(AXEUrls.LoginUserName, map("username", text("et_login_input_account"), "password",
						text("et_login_password")), this::success);
			}
		});
	}

	private void register() {
		show("axe_layout_dialog_register");
		onClick("rl_back", v -> accountLogin());
		onClick("btn_register", v -> {
			// Empty fields are checked first and then the two passwords must match; each check
			// shows its own toast.
			if (!empty("et_account", "et_password", "et_confirm_password") && !differ("et_password", "et_confirm_password")) {
				request(AXEUrls.register, map("username", text("et_account"), "password", text("et_password")),
						this::success);
			}
		});
	}

	private void phoneLogin() {
		show("axe_layout_dialog_phone_login");
		onClick("rl_back", v -> chooseStyle());
		onClick("tv_time_code", v -> sendCode());
		onClick("bt_login_right_now", v -> {
			if (!empty("et_input_phone", "et_phone_code")) {
				request(AXEUrls.LoginPhone, map("phone", text("et_input_phone"), "code", text("et_phone_code")),
						this::success);
			}
		});
	}

	private void forgetPassword() {
		show("axe_layout_dialog_findpass_phone");
		onClick("rl_back", v -> accountLogin());
		onClick("tv_time_code", v -> sendCode());
		onClick("bt_confirm", v -> {
			if (!empty("et_input_phone", "et_phone_code", "et_new_password")) {
				request(AXEUrls.ForgetPwd, map("phone", text("et_input_phone"), "code", text("et_phone_code"), "password",
						text("et_new_password")), data -> {
							toast("axe_modify_password_reset_success");
							accountLogin();
						});
			}
		});
	}

	/**
	 * Shows the guest the username and password made for it before going on.
	 */
	private void guest(JSONObject data) throws Exception {
		show("axe_layout_fast_login");
		setText("tv_message", string("axe_account") + data.getString("username") + "\n" + string("axe_password")
				+ data.getString("password"));
		Account account = account(data);
		// login waits for btn_ok, so the player sees the credentials before the screen closes.
		onClick("btn_ok", v -> login(account));
	}

	private void success(JSONObject data) throws Exception {
		login(account(data));
	}

	/**
	 * getString throws JSONException when a field is missing, so a partial answer never becomes an
	 * Account.
	 */
	private static Account account(JSONObject data) throws Exception {
		return new Account(data.getString("open_id"), data.getString("username"), data.getString("token"));
	}

	/**
	 * The account is saved, published to SDKApi and loggedIn set before the listener hears of it
	 * and the screen finishes, so onDestroy does not also report a cancel.
	 */
	private void login(Account account) {
		saved.edit().putString("open_id", account.getOpen_id()).putString("username", account.getUsername())
				.putString("token", account.getToken()).apply();
		SDKApi.setOpen_id(account.getOpen_id());
		SDKApi.setAccount(account);
		loggedIn = true;
		listener().onLoginResult(account);
		finish();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(wxAuthReceiver);
		// isFinishing excludes destruction for a configuration change, and loggedIn excludes a
		// completed login.
		if (isFinishing() && !loggedIn) {
			listener().onLoginCancel();
		}
		super.onDestroy();
	}
}
