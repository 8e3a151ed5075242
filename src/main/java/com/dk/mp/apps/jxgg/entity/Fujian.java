/*
 * Holds one notice attachment's name and download URL, filled by NoticeHttpUtil from the "fjName"
 * and "downLoadurl" keys.
 */
package com.dk.mp.apps.jxgg.entity;

public class Fujian {
	private String fjName;
	private String fjUrl;
	public String getFjName() {
		return fjName;
	}
	public void setFjName(String fjName) {
		this.fjName = fjName;
	}
	public String getFjUrl() {
		return fjUrl;
	}
	public void setFjUrl(String fjUrl) {
		this.fjUrl = fjUrl;
	}
	
}
