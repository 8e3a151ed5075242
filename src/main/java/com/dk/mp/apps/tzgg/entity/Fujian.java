/*
 * Pairs an attachment's name with its download URL; NoticeHttpUtil fills one for each fjList
 * entry.
 */
package com.dk.mp.apps.tzgg.entity;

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
