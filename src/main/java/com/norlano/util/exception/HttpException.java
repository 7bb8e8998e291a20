/*
 * Unchecked, so it passes through methods without throws clauses; only the message-and-cause
 * constructor leaves the code unset.
 */
package com.norlano.util.exception;

/**
 * 网络请求异常，可带状态码（HTTP状态码或NetExceptionCode中的错误码）
 */
public class HttpException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/** 0 when the exception was made without a code. */
	private int statusCode = 0;

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}

	public HttpException(int statusCode, String message) {
		super(message);
		this.statusCode = statusCode;
	}

	public HttpException(int statusCode, String message, Throwable cause) {
		super(message, cause);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
