package com.dk.mp.apps.xg.entity;

/**
 * 专业
 */
public class Zy {
	private String id;
	private String zymc;//专业名称

	public String getId() {
		return id;
	}

	public String getZymc() {
		return zymc;
	}
}
