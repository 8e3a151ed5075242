package com.dk.mp.core.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class TimeUtils {
	private static final String[] WEEK = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	private static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	private static Date parse(String date) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
	}

	/** yyyy-MM-dd */
	public static String getToday() {
		return format(new Date(), "yyyy-MM-dd");
	}

	/** yyyy-MM */
	public static String getCurrMonth() {
		return format(new Date(), "yyyy-MM");
	}

	/** yyyy-M，与日程表中不补零的日期一致 */
	public static String getNowMonth() {
		return format(new Date(), "yyyy-M");
	}

	public static String getNowyear() {
		return format(new Date(), "yyyy");
	}

	/**
	 * 某月第一天所在月份的最后一天，yyyy-MM-dd
	 */
	public static String getLastDayOfMonth(String firstDay) {
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(parse(firstDay));
			c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
			return format(c.getTime(), "yyyy-MM-dd");
		} catch (Exception e) {
			Logger.error("格式化日期", e);
			return firstDay;
		}
	}

	/**
	 * 两个日期(yyyy-MM-dd)相差的天数，date2-date1
	 */
	public static long getDaysBetween(String date1, String date2) {
		try {
			Calendar c1 = Calendar.getInstance();
			c1.setTime(parse(date1));
			Calendar c2 = Calendar.getInstance();
			c2.setTime(parse(date2));
			long utc1 = c1.getTimeInMillis() + c1.get(Calendar.ZONE_OFFSET) + c1.get(Calendar.DST_OFFSET);
			long utc2 = c2.getTimeInMillis() + c2.get(Calendar.ZONE_OFFSET) + c2.get(Calendar.DST_OFFSET);
			return (utc2 - utc1) / (24L * 60 * 60 * 1000);
		} catch (Exception e) {
			Logger.error("格式化日期", e);
			return 0;
		}
	}

	/**
	 * yyyy-MM-dd 星期X
	 */
	public static String getWeekDayByDate(String date) {
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(parse(date));
			return date + " " + WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
		} catch (Exception e) {
			Logger.error("格式化日期", e);
			return date;
		}
	}

	/**
	 * 1-7 对应星期一至星期日
	 */
	public static String getWeekDayInt2Str2(int week) {
		return WEEK[week % 7];
	}
}
