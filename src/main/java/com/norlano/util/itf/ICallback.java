package com.norlano.util.itf;

/**
 * 通用回调：type 为请求码或事件码，params 为附带数据
 */
public interface ICallback {
	void callback(int callbackType, Object... params);
}
