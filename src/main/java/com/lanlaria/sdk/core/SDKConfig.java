/*
 * Process-wide singleton holding two settings: a debug flag that defaults to true and a screen
 * orientation that defaults to landscape. It has plain getters and setters and no locking on the
 * fields.
 */
package com.lanlaria.sdk.core;

import com.lanlaria.sdk.bean.ScreenOrientation;

public class SDKConfig {

	public static SDKConfig getInstance() {
		if (instance == null) {
			synchronized (INSTANCE_LOCK) {
				if (instance == null) {
					instance = new SDKConfig();
				}
			}
		}
		return instance;
	}

	private SDKConfig() {
	}

	private static Object INSTANCE_LOCK = new Object();
	private static volatile SDKConfig instance = null;

	private boolean mIsDebug = true;

	private ScreenOrientation orientation = ScreenOrientation.LANDSCAPE;

	public boolean isDebugMode() {
		return mIsDebug;
	}

	public ScreenOrientation getOrientation() {
		return orientation;
	}

	public void setDebugMode(boolean isDebugMode) {
		this.mIsDebug = isDebugMode;
	}

	public void setOrientation(ScreenOrientation orientation) {
		this.orientation = orientation;
	}

}
