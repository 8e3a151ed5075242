package com.dk.mp.apps.xg.entity;

/**
 * 学生信息
 */
public class Xsxx {
	private String xm;//姓名
	private String xh;//学号
	private String xb;//性别
	private String nj;//年级
	private String yx;//院系
	private String zy;//专业
	private String bj;//班级
	private String bzr;//班主任
	private String bzrdh;//班主任电话

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public String getXh() {
		return xh;
	}

	public void setXh(String xh) {
		this.xh = xh;
	}

	public String getXb() {
		return xb;
	}

	public void setXb(String xb) {
		this.xb = xb;
	}

	public String getNj() {
		return nj;
	}

	public void setNj(String nj) {
		this.nj = nj;
	}

	public String getYx() {
		return yx;
	}

	public void setYx(String yx) {
		this.yx = yx;
	}

	public String getZy() {
		return zy;
	}

	public void setZy(String zy) {
		this.zy = zy;
	}

	public String getBj() {
		return bj;
	}

	public void setBj(String bj) {
		this.bj = bj;
	}

	public String getBzr() {
		return bzr;
	}

	public void setBzr(String bzr) {
		this.bzr = bzr;
	}

	public String getBzrdh() {
		return bzrdh;
	}

	public void setBzrdh(String bzrdh) {
		this.bzrdh = bzrdh;
	}
}
