package com.lanlaria.sdk.http;

/**
 * http信息处理状态位
 */
public class Status {
	/**
	 * 开始
	 */
	public static final int START = 0;
	/**
	 * 数据处理中
	 */
	public static final int PROCESS = 1;
	/**
	 * 结束
	 */
	public static final int FINISH = 2;
	/**
	 * 成功
	 */
	public static final int SUCCESS = 3;
	/**
	 * 失败
	 */
	public static final int FAILURE = 4;
}
