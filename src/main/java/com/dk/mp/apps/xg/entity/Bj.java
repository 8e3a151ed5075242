package com.dk.mp.apps.xg.entity;

/**
 * 班级
 */
public class Bj {
	private String bjid;
	private String bjmc;//班级名称

	public String getBjid() {
		return bjid;
	}

	public String getBjmc() {
		return bjmc;
	}
}
