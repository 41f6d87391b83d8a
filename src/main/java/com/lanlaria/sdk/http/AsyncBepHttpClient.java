/*
 * Runs the blocking request inherited from BepHttpClient on a cached thread pool, so get and post
 * return at once. Results reach the caller through the BaseProcessor passed in.
 */
package com.lanlaria.sdk.http;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步http客户端
 */
public class AsyncBepHttpClient extends BepHttpClient {

	/**
	 * Each client builds its own pool, and AEXHttp creates a new client for every request.
	 */
	ExecutorService threadPool = Executors.newCachedThreadPool();

	public AsyncBepHttpClient(String stringUrl) {
		super(stringUrl);
	}

	/**
	 * 异步获取
	 * 
	 * @param baseProcessor
	 *            – 异步消息响应句柄
	 */
	@Override
	public void get(final BaseProcessor baseProcessor) {
		threadPool.execute(new Runnable() {
			@Override
			public void run() {
				request(Method.GET, null, baseProcessor);
			}
		});
	}

	/**
	 * 异步Post获取
	 * 
	 * @param postParamsMap
	 *            - 提交的参数名-值对集合
	 * @param baseProcessor
	 *            – 异步消息响应句柄
	 */
	@Override
	public void post(final Map<String, String> postParamsMap, final BaseProcessor baseProcessor) {
		threadPool.execute(new Runnable() {
			@Override
			public void run() {
				request(Method.POST, postParamsMap, baseProcessor);
			}
		});
	}
}
