/*
 * Looks up a string resource by id through the given context.
 */
package com.lanlaria.sdk.util;

import android.content.Context;

public class UIUtils {

	public static String getString(Context context, int resId) {
		return context.getString(resId);
	}
}
