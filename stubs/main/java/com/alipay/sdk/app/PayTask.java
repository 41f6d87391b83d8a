/*
 * Stand-in for Alipay's PayTask (a billing service, not rebuilt): payV2 answers unpaid
 * (resultStatus 6001, the player left without paying) unless a test's own call to setPaid says the
 * player pays.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

	private static volatile boolean paid;

	public PayTask(Activity activity) {
	}

	public static void setPaid(boolean playerPays) {
		paid = playerPays;
	}

	/**
	 * Ignores showLoading; Alipay's own payV2 blocks on its checkout.
	 */
	public Map<String, String> payV2(String orderInfo, boolean showLoading) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", paid ? "9000" : "6001");
		result.put("result", paid ? orderInfo : "");
		result.put("memo", "");
		return result;
	}
}
