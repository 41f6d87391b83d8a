/*
 * Stand-in for the QQ SDK's Tencent (a sign-in service, not rebuilt and not served by a registry):
 * login answers at once as if the player signed in, with an openid kept for this process and a new
 * access token.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

	private static final String OPENID = UUID.randomUUID().toString().replace("-", "").toUpperCase();

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	/**
	 * Ignores activity and scope and calls the listener before returning, whereas the QQ SDK
	 * answers after QQ's sign-in.
	 */
	public int login(Activity activity, String scope, IUiListener listener) {
		try {
			JSONObject response = new JSONObject();
			response.put("ret", 0);
			response.put("openid", OPENID);
			response.put("access_token", UUID.randomUUID().toString().replace("-", ""));
			response.put("appid", appId);
			listener.onComplete(response);
		} catch (Exception e) {
			listener.onError(new UiError(-1, String.valueOf(e), null));
		}
		return 0;
	}
}
