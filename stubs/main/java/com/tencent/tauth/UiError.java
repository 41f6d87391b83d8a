/*
 * Stand-in for the QQ SDK's error (see Tencent).
 */
package com.tencent.tauth;

public class UiError {

	public final int errorCode;
	public final String errorMessage;

	/**
	 * errorDetail is dropped; the QQ SDK keeps it.
	 */
	public UiError(int errorCode, String errorMessage, String errorDetail) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}
}
