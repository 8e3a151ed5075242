/*
 * Stand-in for xUtils 2's RequestCallBack (not served by any registry): the callback of
 * HttpUtils.send and HttpUtils.download. Every method is called on the main looper: onStart first,
 * onLoading during a download, then exactly one of onSuccess and onFailure.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	public void onStart() {
	}

	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
