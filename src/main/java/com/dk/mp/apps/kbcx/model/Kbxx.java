package com.dk.mp.apps.kbcx.model;

import java.util.List;

/**
 * 一天的课程：星期几(1-7)和当天的课
 */
public class Kbxx {
	private String week;
	private List<KbxxDetails> list;

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public List<KbxxDetails> getList() {
		return list;
	}

	public void setList(List<KbxxDetails> list) {
		this.list = list;
	}

	/**
	 * 一节课：节次、教室、课程、周次
	 */
	public static class KbxxDetails {
		private String classes;
		private String schoolRoom;
		private String subject;
		private String weeks;

		public String getClasses() {
			return classes;
		}

		public void setClasses(String classes) {
			this.classes = classes;
		}

		public String getSchoolRoom() {
			return schoolRoom;
		}

		public void setSchoolRoom(String schoolRoom) {
			this.schoolRoom = schoolRoom;
		}

		public String getSubject() {
			return subject;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public String getWeeks() {
			return weeks;
		}

		public void setWeeks(String weeks) {
			this.weeks = weeks;
		}
	}
}
