package com.dk.mp.apps.oa.util;

import com.dk.mp.apps.oa.entity.RcapMonth;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarUtil {

	/**
	 * 前后各12个月，第12项为本月
	 */
	public static List<RcapMonth> initCalender() {
		return initCalender(RcapMonth.class);
	}

	public static <T extends RcapMonth> List<T> initCalender(Class<T> cls) {
		Calendar today = Calendar.getInstance();
		List<T> list = new ArrayList<T>();
		try {
			for (int i = -12; i <= 12; i++) {
				T month = cls.newInstance();
				month.setYear_c(today.get(Calendar.YEAR));
				month.setMonth_c(today.get(Calendar.MONTH) + 1);
				month.setDay_c(today.get(Calendar.DAY_OF_MONTH));
				month.setJumpMonth(i);
				list.add(month);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return list;
	}
}
