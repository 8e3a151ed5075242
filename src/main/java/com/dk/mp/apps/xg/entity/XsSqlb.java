package com.dk.mp.apps.xg.entity;

/**
 * 学生的住宿申请
 */
public class XsSqlb {
	private String id;
	private String lx;//申请类型
	private String sqrq;//申请日期
	private String shzt;//审核状态
	private String lmlb;//1住宿 2调宿 3退宿

	public String getId() {
		return id;
	}

	public String getLx() {
		return lx;
	}

	public String getSqrq() {
		return sqrq;
	}

	public String getShzt() {
		return shzt;
	}

	public String getLmlb() {
		return lmlb;
	}
}
