package com.dk.mp.apps.xg.entity;

/**
 * 住宿人员
 */
public class InformationQuery {
	private String xm;//姓名
	private String xh;//学号
	private String xb;//性别
	private String yx;//院系
	private String zy;//专业
	private String bj;//班级
	private String ssl;//楼栋
	private String fjh;//房间号
	private String cwh;//床位号

	public String getXm() {
		return xm;
	}

	public String getXh() {
		return xh;
	}

	public String getXb() {
		return xb;
	}

	public String getYx() {
		return yx;
	}

	public String getZy() {
		return zy;
	}

	public String getBj() {
		return bj;
	}

	public String getSsl() {
		return ssl;
	}

	public String getFjh() {
		return fjh;
	}

	public String getCwh() {
		return cwh;
	}
}
