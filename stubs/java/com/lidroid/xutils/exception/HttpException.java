/*
 * Stand-in for xUtils 2's HttpException (not served by any registry): the error handed to
 * RequestCallBack.onFailure: the reason of a non-2xx answer, or the error when no answer came
 * (connection refused, timeout, I/O error).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;

	public HttpException(String msg) {
		super(msg);
	}
}
