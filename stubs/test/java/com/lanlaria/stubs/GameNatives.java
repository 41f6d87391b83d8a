/*
 * Stand-in for the game's native (C++) side: a Robolectric shadow of AndroidBridge's JNI callbacks
 * that prints each call the game receives and keeps it in calls for tests to read.
 */
package com.lanlaria.stubs;

import com.dalriren.app.AndroidBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(AndroidBridge.class)
public class GameNatives {

	public static final List<String> calls = new CopyOnWriteArrayList<String>();

	private static void receive(String call) {
		System.out.println("game <- " + call);
		calls.add(call);
	}

	@Implementation
	protected static void registerThirdSocialSystem(int thirdId, String name) {
		receive("registerThirdSocialSystem(" + thirdId + ", " + name + ")");
	}

	@Implementation
	protected static void notifyThirdLoginResoult(int thirdId, String openId, String username, String token) {
		receive("notifyThirdLoginResoult(" + thirdId + ", " + openId + ", " + username + ", " + token + ")");
	}

	@Implementation
	protected static void notifyThirdLogout(int thirdId) {
		receive("notifyThirdLogout(" + thirdId + ")");
	}

	@Implementation
	protected static void notifyGpPurchaseFinish(boolean success, boolean restored, String pid, String receipt) {
		receive("notifyGpPurchaseFinish(" + success + ", " + restored + ", " + pid + ", " + receipt + ")");
	}
}
