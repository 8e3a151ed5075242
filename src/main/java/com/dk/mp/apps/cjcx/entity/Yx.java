package com.dk.mp.apps.cjcx.entity;

/**
 * 院系
 */
public class Yx {
	private String yxdm;//院系代码
	private String yxmc;//院系名称

	public String getYxdm() {
		return yxdm;
	}

	public String getYxmc() {
		return yxmc;
	}
}
