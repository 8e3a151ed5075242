package com.dk.mp.apps.cjcx.entity;

/**
 * 年级
 */
public class Nj {
	private String njdm;//年级代码
	private String njmc;//年级名称

	public String getNjdm() {
		return njdm;
	}

	public String getNjmc() {
		return njmc;
	}
}
