/*
 * Decodes BaseProcessor's success bytes as UTF-8 and passes the text to the String overload, which
 * subclasses implement.
 */
package com.lanlaria.sdk.http;

import java.nio.charset.StandardCharsets;

/**
 * A processor that reads the response body as UTF-8 text.
 */
public abstract class TextProcessor extends BaseProcessor {

	@Override
	public void onSuccess(byte[] data) {
		onSuccess(new String(data, StandardCharsets.UTF_8));
	}

	public abstract void onSuccess(String responseText);
}
