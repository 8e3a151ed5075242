package com.dk.mp.apps.schedule.adapter;

import android.content.Context;

/**
 * 一个月的日历格子，同办公中心的日历
 */
public class CalendarAdapter extends com.dk.mp.apps.oa.adapter.CalendarAdapter {

	public CalendarAdapter(Context context, int jumpMonth, int jumpYear, int year_c, int month_c, int day_c) {
		super(context, jumpMonth, jumpYear, year_c, month_c, day_c);
	}
}
