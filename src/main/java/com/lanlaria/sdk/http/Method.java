/*
 * HTTP methods that AsyncBepHttpClient passes to request.
 */
package com.lanlaria.sdk.http;

/**
 * http请求方法枚举
 * 
 */
public enum Method {
	GET, POST
}
