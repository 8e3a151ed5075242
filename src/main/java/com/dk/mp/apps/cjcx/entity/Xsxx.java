package com.dk.mp.apps.cjcx.entity;

/**
 * 一条成绩：学生、课程、学分、成绩
 */
public class Xsxx {
	private String xh;//学号
	private String xm;//姓名
	private String kcmc;//课程名称
	private String xf;//学分
	private String cj;//成绩

	public String getXh() {
		return xh;
	}

	public String getXm() {
		return xm;
	}

	public String getKcmc() {
		return kcmc;
	}

	public String getXf() {
		return xf;
	}

	public String getCj() {
		return cj;
	}
}
