package com.dk.mp.apps.kbcx.model;

/**
 * 班级
 */
public class Bj {
	private String bjdm;//班级代码
	private String bjmc;//班级名称
	private String fdyid;//辅导员id

	public String getBjdm() {
		return bjdm;
	}

	public void setBjdm(String bjdm) {
		this.bjdm = bjdm;
	}

	public String getBjmc() {
		return bjmc;
	}

	public void setBjmc(String bjmc) {
		this.bjmc = bjmc;
	}

	public void setFdyid(String fdyid) {
		this.fdyid = fdyid;
	}
}
