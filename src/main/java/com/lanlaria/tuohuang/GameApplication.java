/*
 * Passes the application instance to AndroidBridge once the process starts.
 */
package com.lanlaria.tuohuang;

import android.app.Application;

import com.dalriren.app.AndroidBridge;

public class GameApplication extends Application{
	@Override
	public void onCreate(){
		super.onCreate();
		AndroidBridge.onCreate(this);
	}
}
