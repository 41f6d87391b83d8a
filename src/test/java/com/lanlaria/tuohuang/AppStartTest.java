/*
 * Checks the state the app's start leaves, as GameTestBase runs it before each test: the game's
 * first call registers social system 28 as lanlaria, and SDKApi holds both app ids and a Tencent
 * instance.
 */
package com.lanlaria.tuohuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanlaria.sdk.core.SDKApi;
import com.lanlaria.stubs.GameNatives;

import org.junit.Test;

public class AppStartTest extends GameTestBase {

	@Test
	public void startRegistersLanlariaAndInitialisesTheSdk() {
		assertEquals("registerThirdSocialSystem(28, lanlaria)", GameNatives.calls.get(0));
		assertEquals("10001", SDKApi.getAppId());
		assertEquals("wx10001", SDKApi.getmWeiXinAppId());
		assertTrue(SDKApi.getTencent() != null);
	}
}
