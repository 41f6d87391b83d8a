/*
 * Game activity that forwards its lifecycle events to AndroidBridge and starts the local push
 * service on creation. AndroidBridge.onCreate(Application) must run before this onCreate, since
 * init uses the wrapper it makes. On destroy the wrapper gets onDestroy and then quit before the
 * activity tears down; the boolean from onActivityResult is ignored.
 */
package com.lanlaria.tuohuang;

import android.content.Intent;
import android.os.Bundle;

import com.dalriren.app.AndroidBridge;
import com.dalriren.app.dfoo.app.LoacalServicePush;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: hands the platform wrappers each lifecycle moment and starts the local
 * push.
 */
public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidBridge.init(this);
		// setPackage limits the intent to this app's package, so the service is resolved inside
		// the app.
		startService(new Intent(LoacalServicePush.ACTION).setPackage(getPackageName()));
	}

	@Override
	protected void onResume() {
		super.onResume();
		AndroidBridge.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AndroidBridge.onPause();
	}

	@Override
	protected void onDestroy() {
		AndroidBridge.onDestroy();
		AndroidBridge.quit();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AndroidBridge.onActivityResult(requestCode, resultCode, data);
	}
}
