/*
 * Holds one static wrapper, made in onCreate(Application), and forwards the activity's lifecycle
 * calls and the game's login, logout, centre and pay calls to it. onCreate must run before every
 * other method here, since each one dereferences sWrapper and it stays null until then. The game's
 * calls all pass through run, which compares the caller's third id with the wrapper's and posts
 * the call to the wrapper activity's UI thread.
 */
package com.dalriren.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * The game's link to the platform wrapper. The game's activity hands it each lifecycle moment; the
 * game's calls reach the wrapper when they name its third id; the natives call back into the game.
 */
public class AndroidBridge {

	/**
	 * The one wrapper for the process; a second onCreate replaces it with a new instance.
	 */
	private static ThirdWrapper sWrapper;

	public static void onCreate(Application app) {
		sWrapper = new AxeWrapper();
		sWrapper.onCreate(app);
	}

	public static void init(Activity activity) {
		sWrapper.init(activity);
	}

	public static void onResume() {
		sWrapper.onResume();
	}

	public static void onPause() {
		sWrapper.onPause();
	}

	public static void onDestroy() {
		sWrapper.onDestroy();
	}

	/**
	 * Passes the wrapper's answer back unchanged, so a caller can tell whether the result was
	 * consumed.
	 */
	public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return sWrapper.onActivityResult(requestCode, resultCode, data);
	}

	public static void quit() {
		sWrapper.quit();
	}

	// The game's calls come on its GL thread and run on the UI thread.

	public static void login(int thirdId) {
		run(thirdId, new Runnable() {
			public void run() {
				sWrapper.login();
			}
		});
	}

	public static void logout(int thirdId) {
		run(thirdId, new Runnable() {
			public void run() {
				sWrapper.logout();
			}
		});
	}

	public static void openCenter(int thirdId) {
		run(thirdId, new Runnable() {
			public void run() {
				sWrapper.openCenter();
			}
		});
	}

	/**
	 * The arguments are final so the Runnable can capture them; they reach the wrapper as given,
	 * later, on the UI thread.
	 */
	public static void pay(int thirdId, final float price, final String pid, final String pName, final String data) {
		run(thirdId, new Runnable() {
			public void run() {
				sWrapper.pay(price, pid, pName, data);
			}
		});
	}

	/**
	 * A call whose thirdId differs from the wrapper's mThirdId is dropped with no error; e.g. with
	 * the wrapper's id 3, login(5) does nothing. The wrapper's mActivity must be non-null by the
	 * time a matching call arrives.
	 */
	private static void run(int thirdId, Runnable call) {
		if (sWrapper.mThirdId == thirdId) {
			sWrapper.mActivity.runOnUiThread(call);
		}
	}

	// Into the game (JNI).

	public static native void registerThirdSocialSystem(int thirdId, String name);

	public static native void notifyThirdLoginResoult(int thirdId, String openId, String username, String token);

	public static native void notifyThirdLogout(int thirdId);

	public static native void notifyGpPurchaseFinish(boolean success, boolean restored, String pid, String receipt);
}
