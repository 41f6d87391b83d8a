/*
 * Starts the app for a person to watch rather than to check: it asserts nothing and only prints
 * the launcher activity's class and the server URL once GameTestBase has everything running.
 */
package com.lanlaria.tuohuang;

import org.junit.Test;

/**
 * The app's start (see README), kept out of the test suite: Robolectric is Android's host here.
 * GameTestBase brings up the SDK's server stand-in, then Android creates GameApplication and the
 * launcher AppActivity, and the game's stand-in prints what it receives.
 */
public class StartApp extends GameTestBase {

	@Test
	public void start() {
		System.out.println("tuohuang is running: " + game.get().getClass().getName() + ", SDK server at " + server.url());
	}
}
