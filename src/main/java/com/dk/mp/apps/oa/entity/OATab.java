package com.dk.mp.apps.oa.entity;

/**
 * 页签：名称与流程代码
 */
public class OATab {
	private String name;
	private String type;

	public OATab(String name, String type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}
}
