/*
 * Stand-in for xUtils 2's ResponseInfo (not served by any registry): what RequestCallBack.onSuccess
 * receives. Callers read result (the body as a String for send, the written File for download).
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
	public final int statusCode;
	public final T result;

	public ResponseInfo(int statusCode, T result) {
		this.statusCode = statusCode;
		this.result = result;
	}
}
