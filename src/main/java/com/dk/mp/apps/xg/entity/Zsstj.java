/*
 * Holds occupancy statistics for one dormitory building with every count kept as a string, so any
 * arithmetic needs parsing first and may meet null or non-numeric text.
 */
package com.dk.mp.apps.xg.entity;

public class Zsstj {
	private String kzrs;//空宿舍人数（总空位数）
	private String rs;//入住人数
	private String ssl;//寝室楼
	private String sslmc;//寝室楼名称
	private String sss;//寝室数
	private String yzrs;//已住人数（已住床位）

	public String getKzrs() {
		return kzrs;
	}

	public void setKzrs(String kzrs) {
		this.kzrs = kzrs;
	}

	public String getSsl() {
		return ssl;
	}

	public void setSsl(String ssl) {
		this.ssl = ssl;
	}

	public String getSss() {
		return sss;
	}

	public void setSss(String sss) {
		this.sss = sss;
	}

	public String getYzrs() {
		return yzrs;
	}

	public void setYzrs(String yzrs) {
		this.yzrs = yzrs;
	}

	/**
	 * Nothing here keeps rs, yzrs and kzrs consistent with each other.
	 */
	public String getRs() {
		return rs;
	}

	public void setRs(String rs) {
		this.rs = rs;
	}

	public String getSslmc() {
		return sslmc;
	}

	public void setSslmc(String sslmc) {
		this.sslmc = sslmc;
	}
}
