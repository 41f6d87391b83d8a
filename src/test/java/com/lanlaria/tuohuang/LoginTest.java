/*
 * Walks the login screen as a player would against the running server: account registration and
 * login, a wrong password, the saved guest token, phone login with an SMS code, password reset,
 * QQ, WeChat and cancelling. Each flow starts with AndroidBridge.login(28) and checks the
 * notifyThirdLoginResoult call the game receives. It clears GameNatives.calls between a first and
 * a later login, so received finds the new call rather than the old one.
 */
package com.lanlaria.tuohuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.dalriren.app.AndroidBridge;
import com.lanlaria.sdk.core.AXEGameSDK;
import com.lanlaria.sdk.ui.AXELoginActivity;
import com.lanlaria.stubs.GameNatives;
import com.lanlaria.tuohuang.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends GameTestBase {

	private Activity loginScreen() {
		// opened consumes the started intent, so each call opens a fresh login screen.
		AndroidBridge.login(28);
		return opened(AXELoginActivity.class).get();
	}

	private Activity register(String username, String password) throws Exception {
		Activity login = loginScreen();
		click(login, "rl_login_account");
		click(login, "tv_rigester_fast");
		// Both names and passwords must be 8 to 16 characters for the server, so player0001 (10)
		// and secret001 (9) pass.
		type(login, "et_account", username);
		type(login, "et_password", password);
		type(login, "et_confirm_password", password);
		click(login, "btn_register");
		// The screen finishes once the game receives the login, which the test checks on the
		// returned activity.
		received("notifyThirdLoginResoult(28, axe");
		return login;
	}

	/** A later start offers the saved account; the player switches and logs in by account and password. */
	private Activity logInByAccount(String username, String password) {
		Activity login = loginScreen();
		// A later start first offers the saved account, so the player switches before choosing
		// account login.
		click(login, "btn_switch_account");
		click(login, "rl_login_account");
		type(login, "et_login_input_account", username);
		type(login, "et_login_password", password);
		click(login, "bt_login_now");
		return login;
	}

	@Test
	public void registerThenLogInByAccountAndPassword() throws Exception {
		// Read before anything is cleared, since the app registered during startup.
		String registered = received("registerThirdSocialSystem");
		assertTrue(register("player0001", "secret001").isFinishing());
		AndroidBridge.logout(28);
		received("notifyThirdLogout(28)");
		GameNatives.calls.clear();

		logInByAccount("player0001", "secret001");
		// The call has the form (28, open id, username, token): the open id is axe plus digits,
		// and the token is digits.
		assertTrue(received("notifyThirdLoginResoult").matches("notifyThirdLoginResoult\\(28, axe\\d+, player0001, \\d+\\)"));
		assertTrue(AXEGameSDK.getInstance().isLogin());
		assertEquals("registerThirdSocialSystem(28, lanlaria)", registered);
	}

	@Test
	public void emptyFieldSendsNothingAndWrongPasswordLeavesThePlayerOnTheScreen() throws Exception {
		Activity login = loginScreen();
		click(login, "rl_login_account");
		type(login, "et_login_input_account", "player0002");
		// The password is still empty, so the screen shows a toast and opens no dialog, which
		// shows that no request was sent.
		click(login, "bt_login_now");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		// Finished so the next loginScreen opens a new screen instead of reusing this one.
		login.finish();
		register("player0002", "secret002");
		AndroidBridge.logout(28);

		Activity again = logInByAccount("player0002", "wrong0002");
		// The server answers 20005 for a wrong password, and the screen turns that into this
		// toast.
		await(() -> "用户密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!again.isFinishing() && !AXEGameSDK.getInstance().isLogin());
	}

	@Test
	public void guestSeesItsAccountThenLaterStartLogsInWithTheSavedToken() throws Exception {
		loginAsGuest();
		String first = received("notifyThirdLoginResoult(28, axe");
		// The second field of the call is the open id, for example axe123456789012.
		String openId = first.split(", ")[1];
		AndroidBridge.logout(28);
		GameNatives.calls.clear();

		Activity again = loginScreen();
		// The later screen shows the saved guest, so one click logs in again with the stored
		// token, and the open id stays the same.
		assertTrue(text(again, "tv_username").startsWith("guest"));
		click(again, "bt_login_now");
		assertTrue(received("notifyThirdLoginResoult(28, " + openId + ", guest").length() > 0);
	}

	@Test
	public void phoneAndSmsCodeThenForgotPassword() throws Exception {
		Activity login = loginScreen();
		click(login, "rl_login_phone");
		// The server takes only 11-digit numbers starting with 1; an unknown phone gets a new
		// player named after the number.
		enterSmsCode(login, "13800000001");
		click(login, "bt_login_right_now");
		received("notifyThirdLoginResoult(28, axe");
		AndroidBridge.logout(28);
		GameNatives.calls.clear();

		login = loginScreen();
		click(login, "btn_switch_account");
		click(login, "rl_login_account");
		click(login, "tv_forget_pass");
		// The first code was used up by the phone login, so the reset asks for a new one.
		enterSmsCode(login, "13800000001");
		type(login, "et_new_password", "newpass01");
		click(login, "bt_confirm");
		await(() -> "密码已重置".equals(ShadowToast.getTextOfLatestToast()));
		// A player made by phone login has the number as username, so the new password logs in
		// with it.
		type(login, "et_login_input_account", "13800000001");
		type(login, "et_login_password", "newpass01");
		click(login, "bt_login_now");
		received("notifyThirdLoginResoult(28, axe");
	}

	@Test
	public void qqOnAScreenInSdkConfigsOrientation() throws Exception {
		Activity login = loginScreen();
		// The login screen asks for sensor landscape.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, login.getRequestedOrientation());
		click(login, "rl_login_third_qq");
		// The QQ sign-in answers at once, and the server names a new third-party player after its
		// type, so the username starts with qq.
		assertTrue(received("notifyThirdLoginResoult(28, axe").contains(", qq"));
	}

	@Test
	public void weChat() throws Exception {
		click(loginScreen(), "rl_login_third_wechat");
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = 0;
		resp.code = "wxauthcode1";
		// The auth code reaches the app only through WXEntryActivity, and the server makes a
		// player named wx plus digits for it.
		weChatAnswers(WXEntryActivity.class, resp);
		assertTrue(received("notifyThirdLoginResoult(28, axe").contains(", wx"));
		// The auth code goes to this app alone.
		assertTrue(shadowOf(app).getBroadcastIntents().stream().allMatch(sent -> app.getPackageName().equals(sent.getPackage())));
	}

	@Test
	public void closingTheScreenCancels() throws Exception {
		AndroidBridge.login(28);
		ActivityController<AXELoginActivity> login = opened(AXELoginActivity.class);
		login.get().finish();
		login.pause().stop().destroy();
		// Closing without logging in still tells the game, with an empty open id, username and
		// token.
		assertEquals("notifyThirdLoginResoult(28, , , )", received("notifyThirdLoginResoult"));
	}
}
