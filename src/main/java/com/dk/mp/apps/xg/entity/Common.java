package com.dk.mp.apps.xg.entity;

import java.io.Serializable;

/**
 * 编号与名称
 */
public class Common implements Serializable {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
