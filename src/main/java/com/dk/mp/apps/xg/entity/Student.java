package com.dk.mp.apps.xg.entity;

import java.io.Serializable;

/**
 * 学生
 */
public class Student implements Serializable {
	private String xm;//姓名
	private String xh;//学号
	private String nj;//年级
	private String bj;//班级
	private String yx;//院系
	private String xslb;//学生类别

	public String getXm() {
		return xm;
	}

	public String getXh() {
		return xh;
	}

	public String getNj() {
		return nj;
	}

	public String getBj() {
		return bj;
	}

	public String getYx() {
		return yx;
	}

	public String getXslb() {
		return xslb;
	}
}
