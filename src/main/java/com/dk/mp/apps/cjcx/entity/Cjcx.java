package com.dk.mp.apps.cjcx.entity;

/**
 * 有成绩的学期
 */
public class Cjcx {
	private String xueqiId;
	private String xueqiName;

	public String getXueqiId() {
		return xueqiId;
	}

	public String getXueqiName() {
		return xueqiName;
	}
}
