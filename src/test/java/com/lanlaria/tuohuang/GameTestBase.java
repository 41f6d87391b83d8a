/*
 * Base class for every test here. Before each test it reuses one local SdkServer, sets the
 * axe.host property to its URL, and clears the SDK's login and payment state and the recorded game
 * calls. It then binds FloatWindowService and sets up AppActivity. The helpers play both sides:
 * AndroidBridge calls act for the game, opened turns the last started intent into a live screen,
 * and click and type act on views by resource name. await and received idle the main looper while
 * HTTP requests finish on other threads.
 */
package com.lanlaria.tuohuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dalriren.app.AndroidBridge;
import com.lanlaria.sdk.core.FloatWindowService;
import com.lanlaria.sdk.core.SDKApi;
import com.lanlaria.sdk.ui.AXELoginActivity;
import com.lanlaria.sdk.util.AXEUtil;
import com.lanlaria.sdk.util.NameConfig;
import com.lanlaria.stubs.GameNatives;
import com.lanlaria.stubs.SdkServer;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Starts the app as Android does, with the SDK's server stand-in on this machine, and drives it as
 * the game and the player do.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	/**
	 * Static and started only while null, so later tests in the same loaded class reuse the first
	 * server and any players it already holds.
	 */
	protected static SdkServer server;
	protected Application app;
	protected ActivityController<AppActivity> game;
	protected FloatWindowService floatService;

	@Before
	public void startGame() throws Exception {
		app = RuntimeEnvironment.getApplication();
		if (server == null) {
			// The server is given the key that AXEUtil.getMetaData reads for APPKEY, so it checks
			// signs with the same key the app uses.
			server = SdkServer.start(AXEUtil.getMetaData(app, "APPKEY"));
			System.setProperty("axe.host", server.url());
		}
		// These are static, so clearing the open id, the account and the paid flag keeps one
		// test's login or payment from leaking into the next.
		SDKApi.setOpen_id("");
		SDKApi.setAccount(null);
		PayTask.setPaid(false);
		// Cleared before the activity is set up, so calls.get(0) is the app's own registration.
		GameNatives.calls.clear();
		// Android creates the bound service and hands its binder to the connection.
		floatService = Robolectric.setupService(FloatWindowService.class);
		// With the binder registered for this component, the app's bindService hands
		// floatService's binder to its connection, so the app and the test share one service
		// instance.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatWindowService.class),
				floatService.onBind(null));
		// setup runs create, start, postCreate, resume and visible; idling the main looper then
		// runs what those posted.
		game = Robolectric.buildActivity(AppActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The game asks to log in and the player plays as a guest. */
	protected void loginAsGuest() throws Exception {
		// 28 is the id the app registers itself under (see AppStartTest).
		AndroidBridge.login(28);
		Activity login = opened(AXELoginActivity.class).get();
		click(login, "rl_login_fast");
		// The guest reply comes over HTTP on another thread, so the test waits until the message
		// view shows the server's guest name, "guest" plus eight digits.
		await(() -> text(login, "tv_message").contains("guest"));
		click(login, "btn_ok");
		// The server gives every open id the prefix axe, so this matches the game's login call.
		received("notifyThirdLoginResoult(28, axe");
	}

	/** The player asks for an SMS code for phone and types the one the server sends. */
	protected static void enterSmsCode(Activity screen, String phone) throws InterruptedException {
		type(screen, "et_input_phone", phone);
		click(screen, "tv_time_code");
		// The code is sent over HTTP, so the test waits for the toast that ends the send; only
		// after it does codeFor hold the new code.
		await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		// Each code works once at the server, so every flow that needs one must call this again.
		type(screen, "et_phone_code", server.codeFor(phone));
	}

	/** Runs the main looper until the condition holds, while requests run on their threads. */
	protected static void await(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 rounds of idling and 20 ms sleeps, about ten seconds plus idle time, before
		// the test fails; idling lets callbacks posted from request threads run.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** Waits for the game to receive a call starting with prefix, and returns it. */
	protected static String received(String prefix) throws InterruptedException {
		await(() -> GameNatives.calls.stream().anyMatch(call -> call.startsWith(prefix)));
		// Returns the first matching call, which can be an older one than the call awaited unless
		// calls was cleared in between.
		return GameNatives.calls.stream().filter(call -> call.startsWith(prefix)).findFirst().get();
	}

	/** The screen the app started last, created as Android would. */
	protected <T extends Activity> ActivityController<T> opened(Class<T> screen) {
		// getNextStartedActivity consumes the intent, so each start can be opened only once. A
		// different class fails the assertion, and a null intent throws.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Built from the started intent itself, so the screen sees its extras.
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** WeChat answers the app through its entry activity, as WeChat's own intent. */
	protected void weChatAnswers(Class<? extends Activity> entry, BaseResp resp) {
		Bundle answer = new Bundle();
		resp.toBundle(answer);
		// The extras imitate an intent from the com.tencent.mm package carrying Build.SDK_INT. The
		// checksum extra is the value a.a.a gives for the same empty content, version and package.
		int sdk = Build.SDK_INT;
		Intent intent = new Intent(app, entry).putExtras(answer).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
				.putExtra("_mmessage_content", "").putExtra("_mmessage_sdkVersion", sdk)
				.putExtra("_mmessage_appPackage", "com.tencent.mm")
				.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a("", sdk, "com.tencent.mm"));
		Robolectric.buildActivity(entry, intent).setup();
	}

	protected static void click(Activity screen, String id) {
		// An id not on the screen gives a null view, so click and type throw, while shows answers
		// false and text answers an empty string.
		screen.findViewById(NameConfig.getIdResources(screen, id)).performClick();
	}

	protected static void type(Activity screen, String id, String text) {
		((TextView) screen.findViewById(NameConfig.getIdResources(screen, id))).setText(text);
	}

	protected static boolean shows(Activity screen, String id) {
		View view = screen.findViewById(NameConfig.getIdResources(screen, id));
		return view != null && view.getVisibility() == View.VISIBLE;
	}

	protected static String text(Activity screen, String id) {
		TextView view = screen.findViewById(NameConfig.getIdResources(screen, id));
		return view == null ? "" : view.getText().toString();
	}
}
