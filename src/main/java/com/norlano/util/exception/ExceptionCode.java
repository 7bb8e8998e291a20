/*
 * Integer error codes, 10001 to 10005 for system-side failures and 100000 for a connection
 * failure, exposed as public constants to subclasses and callers.
 */
package com.norlano.util.exception;

public class ExceptionCode {
	public final static int SYSE_SERVER_DOWN = 10001;//服务器宕机
	public final static int SYSE_SERVER_DATA_INVALIDE = 10002;//数据错误
	public final static int SYSE_CLIENT_ID_INVALIDE = 10003;//id有效性验证失败
	public final static int SYSE_TOKEN_INVALIDE = 10004;//token验证失败
	public final static int SYSE_NULL_EXCEPTIOn = 10005;//空指针异常
	
	public final static int CONNECTION_ERROR = 100000;//连接错误
}
