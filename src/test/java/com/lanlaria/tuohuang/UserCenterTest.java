/*
 * Tests the user centre that a logged-in guest opens from the game: binding an account, changing
 * the password, binding a phone, real-name entry and logout. Each action clicks a view and waits
 * for the toast the screen shows when the server answers. The guest's username, shown once
 * Personal answers, signals that the centre is ready.
 */
package com.lanlaria.tuohuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalriren.app.AndroidBridge;
import com.lanlaria.sdk.core.AXEGameSDK;
import com.lanlaria.sdk.ui.AXELoginActivity;
import com.lanlaria.sdk.ui.AXEUserCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserCenterTest extends GameTestBase {

	private Activity center;

	/** A guest logs in, then the game opens the centre. */
	@Before
	public void guestOpensTheCentre() throws Exception {
		loginAsGuest();
		AndroidBridge.openCenter(28);
		center = opened(AXEUserCenterActivity.class).get();
		// The username comes over HTTP, so the test waits for it before acting.
		await(() -> text(center, "tv_username").startsWith("guest"));
	}

	private void toastAfter(String id, String toast) throws Exception {
		// Waits for the exact toast, because requests finish on other threads.
		click(center, id);
		await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void bindAccountThenChangePassword() throws Exception {
		// A guest has no account yet, so the bind entry shows; once bound it hides, and the
		// username becomes the bound one.
		assertTrue(shows(center, "ll_bind_account"));
		click(center, "ll_bind_account");
		type(center, "et_account", "bound0001");
		type(center, "et_password", "secret001");
		toastAfter("btn_bind", "账号绑定成功");
		await(() -> text(center, "tv_username").equals("bound0001"));
		assertFalse(shows(center, "ll_bind_account"));

		click(center, "ll_modify_password");
		// The bound password is now the old password for the change.
		type(center, "et_password", "secret001");
		type(center, "et_new_password", "secret002");
		type(center, "et_new_repassword", "secret002");
		toastAfter("btn_ok", "密码修改成功");
	}

	@Test
	public void newPasswordsThatDifferSendNothing() {
		click(center, "ll_modify_password");
		// Clears the dialog from opening the form, so the null check below sees only dialogs shown
		// after it.
		ShadowDialog.reset();
		type(center, "et_password", "whatever1");
		type(center, "et_new_password", "secret002");
		type(center, "et_new_repassword", "secret003");
		click(center, "btn_ok");
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void wrongOldPasswordChangesNothing() throws Exception {
		click(center, "ll_modify_password");
		// A guest's password is eight random digits, so this 9-character value can never match,
		// and the server answers 20005.
		type(center, "et_password", "notmine01");
		type(center, "et_new_password", "secret002");
		type(center, "et_new_repassword", "secret002");
		toastAfter("btn_ok", "用户密码错误");
		// After the failure the fields keep what the player typed.
		assertTrue(text(center, "et_new_password").equals("secret002"));
	}

	@Test
	public void bindPhone() throws Exception {
		click(center, "ll_bind_phone");
		enterSmsCode(center, "13900000002");
		toastAfter("btn_bind_now", "手机绑定成功");
		await(() -> text(center, "tvBindPhone").equals("13900000002"));
	}

	@Test
	public void realNameIsCheckedThenEntered() throws Exception {
		click(center, "ll_real_name");
		// The form shows only once the server reports no real name yet.
		await(() -> shows(center, "et_idcard"));
		type(center, "et_name", "张三");
		type(center, "et_idcard", "11010519491231002X");
		toastAfter("bt_verify_now", "实名认证成功");
		// A second click now finds the check passed and shows the matching toast.
		toastAfter("ll_real_name", "已实名认证");
	}

	@Test
	public void logoutFromTheCentre() throws Exception {
		click(center, "ll_logout");
		received("notifyThirdLogout(28)");
		// Logging out from the centre closes it and ends the login.
		assertTrue(center.isFinishing() && !AXEGameSDK.getInstance().isLogin());
	}

	@Test
	public void logoutFromTheGameThenTheCentreOpensTheLoginScreen() throws Exception {
		AndroidBridge.logout(28);
		received("notifyThirdLogout(28)");
		assertFalse(AXEGameSDK.getInstance().isLogin());
		AndroidBridge.openCenter(28);
		// With no login, the centre's entry opens the login screen instead.
		opened(AXELoginActivity.class);
	}
}
