/*
 * Drives AXEPayActivity after a guest login for a 6-yuan product, paying with Alipay or WeChat,
 * closing the screen, or sending bad data. Every ending reaches the game as
 * notifyGpPurchaseFinish(success, false, gem60, ), with an empty receipt. PayTask.setPaid decides
 * what Alipay answers, and weChatAnswers delivers WeChat's result.
 */
package com.lanlaria.tuohuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.dalriren.app.AndroidBridge;
import com.lanlaria.sdk.ui.AXEPayActivity;
import com.lanlaria.tuohuang.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class PayTest extends GameTestBase {

	/**
	 * Role data the game hands to pay, as a JSON string.
	 */
	private static final String DATA = "{\"lv\":3,\"channel\":\"1\",\"sid\":\"s1\",\"uid\":\"u1\",\"roleId\":\"r1\",\"username\":\"hero\"}";

	private ActivityController<AXEPayActivity> payScreen() throws Exception {
		loginAsGuest();
		AndroidBridge.pay(28, 6.0f, "gem60", "60钻石", DATA);
		ActivityController<AXEPayActivity> pay = opened(AXEPayActivity.class);
		assertEquals("60钻石", text(pay.get(), "tvProductName"));
		// The amount 6.0f is shown with two decimals.
		assertEquals("6.00", text(pay.get(), "tvMoney"));
		return pay;
	}

	@Test
	public void alipayPaid() throws Exception {
		// Must be set before the click, since payV2 reads the flag when the order comes back.
		PayTask.setPaid(true);
		click(payScreen().get(), "ll_pay_by_alipay");
		assertEquals("notifyGpPurchaseFinish(true, false, gem60, )", received("notifyGpPurchaseFinish"));
	}

	@Test
	public void alipayUnpaid() throws Exception {
		click(payScreen().get(), "ll_pay_by_alipay");
		assertEquals("notifyGpPurchaseFinish(false, false, gem60, )", received("notifyGpPurchaseFinish"));
	}

	@Test
	public void weChatPaid() throws Exception {
		Activity pay = payScreen().get();
		click(pay, "ll_pay_by_wechat");
		// The order request shows a dialog; once it closes, the app has sent the order to WeChat,
		// and WeChat's answer can follow.
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		PayResp resp = new PayResp();
		resp.errCode = 0;
		weChatAnswers(WXPayEntryActivity.class, resp);
		assertEquals("notifyGpPurchaseFinish(true, false, gem60, )", received("notifyGpPurchaseFinish"));
	}

	@Test
	public void closingTheScreenCancels() throws Exception {
		ActivityController<AXEPayActivity> pay = payScreen();
		click(pay.get(), "rl_back");
		pay.pause().stop().destroy();
		assertEquals("notifyGpPurchaseFinish(false, false, gem60, )", received("notifyGpPurchaseFinish"));
	}

	@Test
	public void badDataFailsAtOnceAndPayBeforeLoginStartsNoScreen() throws Exception {
		// Data that is not valid JSON fails at once, before any screen.
		AndroidBridge.pay(28, 6.0f, "gem60", "60钻石", "{bad");
		assertEquals("notifyGpPurchaseFinish(false, false, gem60, )", received("notifyGpPurchaseFinish"));
		// This test never logs in, so pay starts no screen at all.
		AndroidBridge.pay(28, 6.0f, "gem60", "60钻石", DATA);
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
