/*
 * Immutable pair of the response's content type and length, built by BepHttpClient after a 200 and
 * passed along with START.
 */
package com.lanlaria.sdk.http;

/**
 * The response's headers that START hands to the processor.
 */
public class ContentHeaderField {

	public final String contentType;
	public final long contentLength;

	public ContentHeaderField(String contentType, long contentLength) {
		this.contentType = contentType;
		this.contentLength = contentLength;
	}
}
