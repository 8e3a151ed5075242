/*
 * Stand-in for xUtils 2's ResponseInfo (not served by any registry): what RequestCallBack.onSuccess
 * receives. Callers read result (the body as a String for send, the written File for download).
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
