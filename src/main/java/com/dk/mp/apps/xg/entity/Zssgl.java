package com.dk.mp.apps.xg.entity;

/**
 * 住宿申请：申请人、审核状态、申请日期
 */
public class Zssgl {
	private String xm;
	private String shzt;
	private String sqrq;

	public String getXm() {
		return xm;
	}

	public String getShzt() {
		return shzt;
	}

	public String getSqrq() {
		return sqrq;
	}
}
