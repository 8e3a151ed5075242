package com.dk.mp.apps.cjcx.entity;

/**
 * 班级
 */
public class Bj {
	private String bjdm;//班级代码
	private String bjmc;//班级名称

	public String getBjdm() {
		return bjdm;
	}

	public String getBjmc() {
		return bjmc;
	}
}
