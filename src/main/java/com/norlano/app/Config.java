/*
 * Holds two compile-time switches, for the test server and push testing, both off.
 */
package com.norlano.app;

public class Config {
	/** 是否打开测试环境开关 */
	public final static boolean TEST_SERVER = false;

	/** 是否打开推送测试开关 */
	public final static boolean TEST_PUSH_CLIENT = false;
}
