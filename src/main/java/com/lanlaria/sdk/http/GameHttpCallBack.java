/*
 * The callback may throw, so the code inside it can parse the result without a try block of its
 * own.
 */
package com.lanlaria.sdk.http;

/**
 * Receives a request's code (0 success, -1 transport failure, else the server's) and its text.
 */
public interface GameHttpCallBack {

	void callBack(int code, String result) throws Exception;
}
