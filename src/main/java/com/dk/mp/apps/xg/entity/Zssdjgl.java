package com.dk.mp.apps.xg.entity;

/**
 * 宿舍登记人员
 */
public class Zssdjgl {
	private String id;
	private String name;//姓名
	private String room;//房间
	private String time;//时间

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getRoom() {
		return room;
	}

	public String getTime() {
		return time;
	}
}
