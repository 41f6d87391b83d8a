/*
 * Base for the SDK's screens: onCreate locks the orientation from SDKConfig, and the helpers look
 * up layouts, views and strings by resource name, read and check fields, and post signed requests.
 * Subclasses switch screens by calling show with another layout and then binding clicks again,
 * since each show replaces all views. request adds appid, the account fields and sign to the
 * caller's map before posting through AEXHttp, and runs OnData only for code 0.
 */
package com.lanlaria.sdk.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanlaria.sdk.bean.Account;
import com.lanlaria.sdk.bean.ScreenOrientation;
import com.lanlaria.sdk.core.AXEGameSDK;
import com.lanlaria.sdk.core.SDKApi;
import com.lanlaria.sdk.core.SDKConfig;
import com.lanlaria.sdk.http.AEXHttp;
import com.lanlaria.sdk.listener.CallbackListener;
import com.lanlaria.sdk.util.AXEUrls;
import com.lanlaria.sdk.util.AXEUtil;
import com.lanlaria.sdk.util.NameConfig;
import com.lanlaria.sdk.util.ToastUtils;
import com.lanlaria.sdk.util.UIUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * What the SDK's screens share: SDKConfig's orientation, views and strings by name, and requests to
 * the SDK's server.
 */
abstract class AXEBaseActivity extends Activity {

	/**
	 * Receives the answer's data object, which is null when the answer has no "data" object; it
	 * may throw because it runs inside the AEXHttp callback, which may throw.
	 */
	interface OnData {
		void on(JSONObject data) throws Exception;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(SDKConfig.getInstance().getOrientation() == ScreenOrientation.PORTRAIT
				? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	}

	/**
	 * Replaces the whole content view, so listeners set by earlier onClick calls go away with the
	 * old views.
	 */
	protected void show(String layout) {
		setContentView(NameConfig.getLayoutResources(this, layout));
	}

	protected View view(String id) {
		return findViewById(NameConfig.getIdResources(this, id));
	}

	protected void onClick(String id, View.OnClickListener listener) {
		view(id).setOnClickListener(listener);
	}

	/**
	 * Trimmed, so a field holding only spaces counts as empty for empty().
	 */
	protected String text(String id) {
		return ((TextView) view(id)).getText().toString().trim();
	}

	protected void setText(String id, String text) {
		((TextView) view(id)).setText(text);
	}

	protected String string(String name) {
		return UIUtils.getString(this, NameConfig.getStringResources(this, name));
	}

	protected void toast(String name) {
		ToastUtils.alwaysShortShow(this, string(name));
	}

	/**
	 * True, with the first empty field's hint as a toast, when any field is empty.
	 */
	protected boolean empty(String... ids) {
		// Stops at the first empty field in the given order, so only one toast shows; e.g.
		// empty("a", "b") with both blank shows only a's hint.
		for (String id : ids) {
			if (TextUtils.isEmpty(text(id))) {
				ToastUtils.alwaysShortShow(this, String.valueOf(((TextView) view(id)).getHint()));
				return true;
			}
		}
		return false;
	}

	protected boolean differ(String passwordId, String againId) {
		// Compares the trimmed texts, so leading and trailing spaces don't count.
		if (text(passwordId).equals(text(againId))) {
			return false;
		}
		toast("axe_register_password_no_match");
		return true;
	}

	/**
	 * Falls back to an anonymous CallbackListener with nothing overridden when none is registered,
	 * so callers never check for null.
	 */
	protected static CallbackListener listener() {
		CallbackListener listener = AXEGameSDK.getInstance().getCallbackListener();
		return listener != null ? listener : new CallbackListener() {
		};
	}

	protected static Map<String, String> map(String... namesAndValues) {
		Map<String, String> params = new HashMap<String, String>();
		// Reads names and values in pairs: map("a", "1", "b", "2") gives {a=1, b=2}. An odd count
		// throws ArrayIndexOutOfBoundsException on the last name, and a repeated name keeps its
		// last value.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			params.put(namesAndValues[i], namesAndValues[i + 1]);
		}
		return params;
	}

	/**
	 * Shared by the login and user-centre screens; the current layout must have an et_input_phone
	 * field.
	 */
	protected void sendCode() {
		if (!empty("et_input_phone")) {
			request(AXEUrls.SendCode, map("phone", text("et_input_phone")), data -> toast("axe_send_code_success"));
		}
	}

	/**
	 * Posts with appid, the logged-in player's open_id and token, and the sign; onData gets the
	 * answer's data when its code is 0 (AEXHttp shows the toast of any other).
	 */
	protected void request(String url, Map<String, String> params, OnData onData) {
		// Changes the caller's map. The sign is computed last, so it covers appid, open_id and
		// token, and it is not part of its own input.
		params.put("appid", SDKApi.getAppId());
		Account account = SDKApi.getAccount();
		// With no account yet, as during login, the request carries only appid, the caller's
		// fields and sign.
		if (account != null) {
			params.put("open_id", account.getOpen_id());
			params.put("token", account.getToken());
		}
		params.put("sign", AXEUtil.sign(params, SDKApi.getAppKey()));
		AEXHttp.post(this, string("axe_dialog_loading"), url, params, (code, result) -> {
			if (code == 0) {
				// The result is parsed as JSON only for code 0; a result that isn't JSON throws
				// inside the callback.
				onData.on(new JSONObject(result).optJSONObject("data"));
			}
		});
	}
}
