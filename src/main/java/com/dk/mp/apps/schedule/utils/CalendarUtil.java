package com.dk.mp.apps.schedule.utils;

import com.dk.mp.apps.schedule.entity.RcapMonth;

import java.util.List;

public class CalendarUtil {

	/**
	 * 前后各12个月，第12项为本月
	 */
	public static List<RcapMonth> initCalender() {
		return com.dk.mp.apps.oa.util.CalendarUtil.initCalender(RcapMonth.class);
	}
}
