/*
 * Turns a resource name into its id at run time, looking it up in the host app's package under the
 * type string, layout or id. getIdentifier returns 0 for an unknown name, and callers such as
 * setContentView and findViewById receive that 0 unchecked.
 */
package com.lanlaria.sdk.util;

import android.content.Context;

/**
 * Finds the SDK's resources by name in the app's package.
 */
public class NameConfig {

	public static int getStringResources(Context context, String name) {
		return getResources(context, "string", name);
	}

	public static int getLayoutResources(Context context, String name) {
		return getResources(context, "layout", name);
	}

	public static int getIdResources(Context context, String name) {
		return getResources(context, "id", name);
	}

	private static int getResources(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
