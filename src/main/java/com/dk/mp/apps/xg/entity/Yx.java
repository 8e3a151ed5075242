package com.dk.mp.apps.xg.entity;

/**
 * 院系
 */
public class Yx {
	private String id;
	private String yxmc;//院系名称

	public String getId() {
		return id;
	}

	public String getYxmc() {
		return yxmc;
	}
}
