package com.dk.mp.apps.cjcx.entity;

/**
 * 专业
 */
public class Zy {
	private String zydm;//专业代码
	private String zymc;//专业名称

	public String getZydm() {
		return zydm;
	}

	public String getZymc() {
		return zymc;
	}
}
