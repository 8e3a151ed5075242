package com.dk.mp.apps.xg.entity;

/**
 * 宿舍楼或房间
 */
public class Ssl {
	private String id;
	private String name;//名称

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
