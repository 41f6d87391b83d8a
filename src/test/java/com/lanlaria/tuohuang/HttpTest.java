/*
 * Calls AEXHttp directly against the running server and waits for its callback. The callback
 * stores the result code in a one-element array that the lambda can write, and MIN_VALUE marks no
 * answer yet. A forged sign gets the server's 10002 and its toast; a refused connection gives -1
 * and the connection toast.
 */
package com.lanlaria.tuohuang;

import static org.junit.Assert.assertEquals;

import com.lanlaria.sdk.http.AEXHttp;
import com.lanlaria.sdk.util.AXEUrls;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class HttpTest extends GameTestBase {

	private final int[] code = { Integer.MIN_VALUE };

	@Test
	public void serverCodeReachesTheCallbackWithItsToast() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", "10001");
		params.put("sign", "forged");
		AEXHttp.post(game.get(), "", AXEUrls.LoginGuest, params, (rs, text) -> code[0] = rs);
		await(() -> code[0] != Integer.MIN_VALUE);
		assertEquals(10002, code[0]);
		assertEquals("签名验证失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedConnectionReachesTheCallbackWithMinusOne() throws Exception {
		// Nothing listens on port 1 of the loopback address, so the connection is refused.
		AEXHttp.postNoDialog(game.get(), "http://127.0.0.1:1/v1/default/LoginGuest", new HashMap<String, String>(),
				(rs, text) -> code[0] = rs);
		await(() -> code[0] != Integer.MIN_VALUE);
		assertEquals(-1, code[0]);
		assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
	}
}
