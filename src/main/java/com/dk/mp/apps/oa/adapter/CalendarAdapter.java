package com.dk.mp.apps.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.oa.R;
import com.dk.mp.apps.oa.entity.RcapMonth;

import java.util.Calendar;

/**
 * 一个月的日历格子(周日开始)；有日程的日子带标记，今天高亮
 */
public class CalendarAdapter extends BaseAdapter {
	private Context context;
	private int showYear;
	private int showMonth;
	private int today = -1;
	private int first;
	private int days;
	private boolean[] events = new boolean[32];

	public CalendarAdapter(Context context, int jumpMonth, int jumpYear, int year_c, int month_c, int day_c) {
		this.context = context;
		int[] m = RcapMonth.month(year_c, month_c, jumpYear, jumpMonth);
		showYear = m[0];
		showMonth = m[1];
		if (jumpYear == 0 && jumpMonth == 0) {
			today = day_c;
		}
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(showYear, showMonth - 1, 1);
		first = c.get(Calendar.DAY_OF_WEEK) - 1;
		days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** 本月第一天的位置加7 */
	public int getStartPositon() {
		return first + 7;
	}

	/** 本月最后一天的位置加7 */
	public int getEndPosition() {
		return first + days - 1 + 7;
	}

	/** 格子的文字：日.(月外为空) */
	public String getDateByClickItem(int position) {
		int day = position - first + 1;
		return (day >= 1 && day <= days ? String.valueOf(day) : "") + ".";
	}

	public String getShowYear() {
		return String.valueOf(showYear);
	}

	public String getShowMonth() {
		return String.valueOf(showMonth);
	}

	/** 标记有日程的日子 */
	public void setEvent(int[] daysOfMonth) {
		events = new boolean[32];
		for (int d : daysOfMonth) {
			events[d] = true;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (first + days + 6) / 7 * 7;
	}

	@Override
	public Object getItem(int position) {
		return getDateByClickItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.rcap_calendar_item, parent, false);
		}
		int day = position - first + 1;
		boolean in = day >= 1 && day <= days;
		((TextView) convertView.findViewById(R.id.day_text)).setText(in ? String.valueOf(day) : "");
		convertView.findViewById(R.id.day_mark).setVisibility(in && events[day] ? View.VISIBLE : View.GONE);
		convertView.setBackgroundResource(day == today ? R.color.rcap_today : android.R.color.transparent);
		return convertView;
	}
}
