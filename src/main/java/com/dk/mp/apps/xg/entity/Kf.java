package com.dk.mp.apps.xg.entity;

/**
 * 扣分原因
 */
public class Kf {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
