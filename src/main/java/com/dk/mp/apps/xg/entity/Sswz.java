package com.dk.mp.apps.xg.entity;

/**
 * 宿舍违纪记录
 */
public class Sswz {
	private String id;
	private String room;//宿舍
	private String name;//姓名
	private String className;//班级
	private String msg;//违纪类别

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRoom() {
		return room;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
