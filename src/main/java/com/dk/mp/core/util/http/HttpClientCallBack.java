/*
 * Success delivers a JSONObject and fail delivers none; both pass back the caller's int what code
 * so one callback can tell requests apart.
 */
package com.dk.mp.core.util.http;

import org.json.JSONObject;

/**
 * 异步请求回调
 */
public interface HttpClientCallBack {
	public void success(int what,JSONObject jsonObject);
	public void fail(int what);
}
