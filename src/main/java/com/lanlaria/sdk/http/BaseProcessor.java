/*
 * Callback base for BepHttpClient: onStart, onProcess and onFinish are optional no-ops, while
 * every subclass must handle the success bytes and the failure text.
 */
package com.lanlaria.sdk.http;

/**
 * Receives a request's progress on the main thread, through IHandler.
 */
public abstract class BaseProcessor {

	public void onStart(ContentHeaderField headerField) {
	}

	public void onProcess() {
	}

	public void onFinish() {
	}

	public abstract void onSuccess(byte[] data);

	public abstract void onFailure(String failInfo);
}
