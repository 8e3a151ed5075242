package com.dk.mp.apps.kbcx.model;

/**
 * 学期
 */
public class Xq {
	private String xqid;//学期id
	private String xqmc;//学期名称

	public String getXqid() {
		return xqid;
	}

	public void setXqid(String xqid) {
		this.xqid = xqid;
	}

	public String getXqmc() {
		return xqmc;
	}

	public void setXqmc(String xqmc) {
		this.xqmc = xqmc;
	}
}
