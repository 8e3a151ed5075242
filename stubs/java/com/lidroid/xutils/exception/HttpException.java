/*
 * Stand-in for xUtils 2's HttpException (not served by any registry): the error handed to
 * RequestCallBack.onFailure. The code is the HTTP status of a non-2xx answer, or 0 when no answer
 * came (connection refused, timeout, I/O error; the cause is then attached).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;

	private final int exceptionCode;

	public HttpException(int exceptionCode, String msg) {
		super(msg);
		this.exceptionCode = exceptionCode;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
