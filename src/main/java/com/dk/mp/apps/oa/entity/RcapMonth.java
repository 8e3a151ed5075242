package com.dk.mp.apps.oa.entity;

import java.util.Calendar;

/**
 * 日历的一页：今天的年月日，以及这一页相对今天所在月的偏移
 */
public class RcapMonth {
	private int year_c;
	private int month_c;
	private int day_c;
	private int jumpYear;
	private int jumpMonth;

	public int getYear_c() {
		return year_c;
	}

	public void setYear_c(int year_c) {
		this.year_c = year_c;
	}

	public int getMonth_c() {
		return month_c;
	}

	public void setMonth_c(int month_c) {
		this.month_c = month_c;
	}

	public int getDay_c() {
		return day_c;
	}

	public void setDay_c(int day_c) {
		this.day_c = day_c;
	}

	public int getJumpYear() {
		return jumpYear;
	}

	public void setJumpYear(int jumpYear) {
		this.jumpYear = jumpYear;
	}

	public int getJumpMonth() {
		return jumpMonth;
	}

	public void setJumpMonth(int jumpMonth) {
		this.jumpMonth = jumpMonth;
	}

	/**
	 * 这一页的月份：[年, 月(1-12)]
	 */
	public static int[] month(int year_c, int month_c, int jumpYear, int jumpMonth) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year_c + jumpYear, month_c - 1, 1);
		c.add(Calendar.MONTH, jumpMonth);
		return new int[] { c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1 };
	}

	/**
	 * 标题，如2024年5月
	 */
	public String getshowMonth() {
		int[] m = month(year_c, month_c, jumpYear, jumpMonth);
		return m[0] + "年" + m[1] + "月";
	}

	/**
	 * 不补零的年月，如2024-5，与日程表中的日期一致
	 */
	public String getNowMonth() {
		int[] m = month(year_c, month_c, jumpYear, jumpMonth);
		return m[0] + "-" + m[1];
	}
}
