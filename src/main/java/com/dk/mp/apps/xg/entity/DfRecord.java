package com.dk.mp.apps.xg.entity;

/**
 * 宿舍卫生打分记录
 */
public class DfRecord {
	private String id;
	private String fs;//分数
	private String rq;//打分日期

	public void setId(String id) {
		this.id = id;
	}

	public String getFs() {
		return fs;
	}

	public void setFs(String fs) {
		this.fs = fs;
	}

	public String getRq() {
		return rq;
	}

	public void setRq(String rq) {
		this.rq = rq;
	}
}
