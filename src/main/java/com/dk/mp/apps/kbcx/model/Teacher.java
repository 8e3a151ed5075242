package com.dk.mp.apps.kbcx.model;

/**
 * 教师
 */
public class Teacher {
	private String teacher;//姓名
	private String teacherId;//教师id
	private String yx;//院系

	public String getTeacher() {
		return teacher;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public String getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}

	public String getYx() {
		return yx;
	}

	public void setYx(String yx) {
		this.yx = yx;
	}
}
