/*
 * User centre that redraws itself in place: center shows the main layout and requests Personal to
 * fill it, and every sub-screen's back button or success returns to center, so the details refresh
 * after each change. Real name is checked with the server before its form opens. Logout hands off
 * to AXEGameSDK and closes the screen.
 */
package com.lanlaria.sdk.ui;

import android.os.Bundle;
import android.view.View;

import com.lanlaria.sdk.core.AXEGameSDK;
import com.lanlaria.sdk.util.AXEUrls;

/**
 * 个人中心: the player, change password, bind account and phone, real name, logout.
 */
public class AXEUserCenterActivity extends AXEBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		center();
	}

	private void center() {
		show("axe_layout_dialog_user_center");
		onClick("rl_back", v -> finish());
		onClick("ll_modify_password", v -> modifyPassword());
		onClick("ll_bind_account", v -> bindAccount());
		onClick("ll_bind_phone", v -> bindPhone());
		// Opens the form only when the server says realname is false; otherwise it only shows a
		// toast.
		onClick("ll_real_name", v -> request(AXEUrls.CheckCertification, map(), data -> {
			if (data.getBoolean("realname")) {
				toast("axe_realname_added");
			} else {
				realName();
			}
		}));
		onClick("ll_logout", v -> {
			AXEGameSDK.getInstance().loginout(this);
			finish();
		});
		// Sent on every return to center; the answer must have username, phone, realname and
		// account, or getString and getBoolean throw.
		request(AXEUrls.Personal, map(), data -> {
			setText("tv_username", data.getString("username"));
			setText("tvBindPhone", data.getString("phone"));
			setText("tv_tip", data.getBoolean("realname") ? string("axe_realname_added") : "");
			// The bind-phone row shows only when the phone is empty, and the bind-account row only
			// when account is false.
			view("ll_bind_phone").setVisibility(data.getString("phone").isEmpty() ? View.VISIBLE : View.GONE);
			view("ll_bind_account").setVisibility(data.getBoolean("account") ? View.GONE : View.VISIBLE);
		});
	}

	private void modifyPassword() {
		show("axe_layout_dialog_modify_pass");
		onClick("rl_back", v -> center());
		onClick("btn_ok", v -> {
			// The old password is only checked for being non-empty here; the two new ones must
			// match.
			if (!empty("et_password", "et_new_password", "et_new_repassword") && !differ("et_new_password", "et_new_repassword")) {
				request(AXEUrls.ChangePwd, map("old_password", text("et_password"), "password", text("et_new_password")),
						data -> done("axe_usercenter_modify_password_success"));
			}
		});
	}

	private void bindAccount() {
		show("axe_layout_dialog_bind_account");
		onClick("rl_back", v -> center());
		onClick("btn_bind", v -> {
			if (!empty("et_account", "et_password")) {
				request(AXEUrls.BindAccount, map("username", text("et_account"), "password", text("et_password")),
						data -> done("axe_usercenter_bind_account_success"));
			}
		});
	}

	private void bindPhone() {
		show("axe_layout_dialog_bind_phone");
		onClick("rl_back", v -> center());
		onClick("tv_time_code", v -> sendCode());
		onClick("btn_bind_now", v -> {
			if (!empty("et_input_phone", "et_phone_code")) {
				request(AXEUrls.BindPhone, map("phone", text("et_input_phone"), "code", text("et_phone_code")),
						data -> done("axe_usercenter_bind_phone_success"));
			}
		});
	}

	private void realName() {
		show("axe_layout_add_realname");
		onClick("rl_back", v -> center());
		onClick("bt_verify_now", v -> {
			if (!empty("et_name", "et_idcard")) {
				request(AXEUrls.Certification, map("name", text("et_name"), "idcard", text("et_idcard")),
						data -> done("axe_realname_success"));
			}
		});
	}

	/**
	 * Shared success path: a toast, then center, which requests Personal again.
	 */
	private void done(String message) {
		toast(message);
		center();
	}
}
