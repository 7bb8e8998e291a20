/*
 * Adds network error codes 1000001 to 1000006; its CONNECTION_ERROR hides the inherited field, so
 * NetExceptionCode.CONNECTION_ERROR reads 1000004 while ExceptionCode.CONNECTION_ERROR stays
 * 100000.
 */
package com.norlano.util.exception;

public class NetExceptionCode extends ExceptionCode {
	public final static int ROOTURL_NOTAVILUDE = 1000001;// 网址无效
	public final static int NOT_NET = 1000002;// 无网络

	public final static int CLIENT_PROTOCOL = 1000003;// Http客户端协议出错
	public final static int CONNECTION_ERROR = 1000004;// 连接中断
	public final static int STATUS_CODE_ERROR = 1000005;//请求错误
	public final static int PARSE_JSON_ERROR = 1000006;//数据解析错误

}
