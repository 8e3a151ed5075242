package com.dk.mp.apps.cjcx.entity;

/**
 * 学年学期
 */
public class Xq {
	private String xndm;//学年代码
	private String xnmc;//学年名称
	private String xqdm;//学期代码
	private String xqmc;//学期名称

	public String getXndm() {
		return xndm;
	}

	public String getXnmc() {
		return xnmc;
	}

	public String getXqdm() {
		return xqdm;
	}

	public String getXqmc() {
		return xqmc;
	}
}
