package com.dk.mp.apps.xg.entity;

/**
 * 接口返回：code、data(提交结果为布尔值)、msg
 */
public class JsonData {
	private int code;
	private Object data;
	private String msg;

	public int getCode() {
		return code;
	}

	public Object getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}
}
