/*
 * Pay screen for one PayParams passed as the "param" extra: it shows the name and price, and each
 * pay button first posts the params to get an order. Alipay runs on a new thread and hands its
 * status back to the UI thread; WeChat's outcome arrives as a broadcast. Every path ends in
 * result, which reports once and finishes, and closing the screen any other way reports 1002 from
 * onDestroy.
 */
package com.lanlaria.sdk.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.lanlaria.sdk.bean.PayParams;
import com.lanlaria.sdk.core.SDKApi;
import com.lanlaria.sdk.util.AXEUrls;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 支付界面: shows the product and price, pays by Alipay or WeChat, and reports 1000 paid, 1001
 * failed or 1002 cancelled (closing the screen) with the PayParams' otherParam.
 */
public class AXEPayActivity extends AXEBaseActivity {

	private PayParams params;
	/**
	 * Guards result so the listener hears exactly one code per screen, even when onDestroy follows
	 * a result that was already reported.
	 */
	private boolean reported;

	private final BroadcastReceiver wxPayReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int code = intent.getIntExtra("code", -1);
			// ERR_OK maps to 1000, ERR_USER_CANCEL to 1002, and anything else, including the -1
			// default, to 1001.
			result(code == BaseResp.ErrCode.ERR_OK ? 1000 : code == BaseResp.ErrCode.ERR_USER_CANCEL ? 1002 : 1001);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		params = (PayParams) getIntent().getSerializableExtra("param");
		registerReceiver(wxPayReceiver, new IntentFilter("com.lanlaria.sdk.action.wxpay"));
		show("axe_layout_dialog_pay");
		setText("tvProductName", params.getProductName());
		// Money is in cents, so 600 shows as 6.00 and 5 as 0.05; the format uses the default
		// locale.
		setText("tvMoney", String.format("%.2f", params.getMoney() / 100.0));
		onClick("rl_back", v -> finish());
		onClick("ll_pay_by_alipay", v -> request(AXEUrls.OrderAliPay, params.toMap(), data -> {
			String order = data.getString("order");
			// The Alipay call runs on a new thread, and its status is mapped and reported back on
			// the UI thread.
			new Thread(() -> {
				String status = new PayTask(this).payV2(order, true).get("resultStatus");
				// Status "9000" maps to paid (1000), "6001" to cancelled (1002), and anything
				// else, null included, to failed (1001).
				runOnUiThread(() -> result("9000".equals(status) ? 1000 : "6001".equals(status) ? 1002 : 1001));
			}).start();
		}));
		onClick("ll_pay_by_wechat", v -> request(AXEUrls.WxPay, params.toMap(), data -> {
			PayReq req = new PayReq();
			req.appId = data.getString("appid");
			req.partnerId = data.getString("partnerid");
			req.prepayId = data.getString("prepayid");
			req.packageValue = data.getString("package");
			req.nonceStr = data.getString("noncestr");
			req.timeStamp = data.getString("timestamp");
			req.sign = data.getString("sign");
			// The server's fields are copied unchanged into the request; the outcome comes back
			// through wxPayReceiver.
			WXAPIFactory.createWXAPI(this, SDKApi.getmWeiXinAppId()).sendReq(req);
		}));
	}

	private void result(int code) {
		if (!reported) {
			reported = true;
			listener().onPayResult(code, params.getOtherParam());
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(wxPayReceiver);
		if (isFinishing()) {
			// A close with no earlier result, such as the back button, reports 1002; after a
			// result, reported makes this do nothing.
			result(1002);
		}
		super.onDestroy();
	}
}
