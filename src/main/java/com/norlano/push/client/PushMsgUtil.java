package com.norlano.push.client;

/**
 * 推送消息的测试入口（更多页隐藏的测试按钮）。没有推送服务器可发，所以不做任何事。
 */
public class PushMsgUtil {

	/** 发一条测试推送（无推送服务器，不做任何事） */
	public static void main() {
	}
}
