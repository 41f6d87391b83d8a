/*
 * Base class for third-party platform integrations in which every hook does nothing or returns a
 * fixed value, so a subclass overrides only what it supports. init keeps the activity for later
 * calls and quit clears it. mThirdId stays 0 until setThirdId is called.
 */
package com.dalriren.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

public abstract class ThirdWrapper {
	protected Activity mActivity = null;
	protected int mThirdId = 0;
	public boolean init(Activity activity) {
		mActivity = activity;
		return true;
	}
	
	protected void setThirdId(int thirdId) {
		mThirdId = thirdId;
	}
	
	public boolean onCreate(Application app) {
		return true;
	}
	
	public void quit() {
		mActivity = null;
	}
	
	public void login() {
		
	}
	
	public void logout() {
		
	}
	
	public void openCenter() {
		
	}
	
	public void pay(float price,String pid,String pName,String data) {
		
	}
	
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
	
	public void onResume() {
		
	}

	public void onPause() {
		
	}
	
	public void onDestroy() {
		
	}
}
