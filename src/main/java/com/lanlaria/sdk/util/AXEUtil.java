/*
 * Static helpers: one reads application meta-data from the manifest, and the other builds the hex
 * signature that AXEBaseActivity.request adds to every post.
 */
package com.lanlaria.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class AXEUtil {

	/**
	 * The manifest's application meta-data under key, as text; null when it is missing.
	 */
	public static String getMetaData(Context context, String key) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// Values that are not strings, such as numbers, come back through String.valueOf, e.g.
			// the integer 123 as "123".
			Object value = metaData == null ? null : metaData.get(key);
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * The request's sign: MD5 of the fields sorted by name as name=value joined by '&', then
	 * "&key=" and the app key.
	 */
	public static String sign(Map<String, String> params, String appKey) {
		StringBuilder text = new StringBuilder();
		// TreeMap sorts by name, so the same fields sign the same way whatever the input map's
		// order; e.g. {b=2, a=1} with key K signs "a=1&b=2&key=K". Values are not encoded, and a
		// null value is written as "null".
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
		}
		text.append("key=").append(appKey);
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
				// Two lowercase hex digits per byte, so the sign is always 32 characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
