package com.dk.mp.apps.xg.entity;

import java.util.List;

/**
 * 接口返回：code为200时data为数据列表
 */
public class GsonData<T> {
	private int code;
	private List<T> data;

	public int getCode() {
		return code;
	}

	public List<T> getData() {
		return data;
	}
}
