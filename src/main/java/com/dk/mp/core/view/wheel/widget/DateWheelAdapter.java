package com.dk.mp.core.view.wheel.widget;

import android.view.View;

import com.dk.mp.core.R;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.core.view.widget.OnWheelChangedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 年、月、日三个滚轮(在容器timePicker1中)组成的日期选择
 */
public class DateWheelAdapter {
	private static final int START_YEAR = 1900;
	private static final int END_YEAR = 2100;

	private WheelView wvYear;
	private WheelView wvMonth;
	private WheelView wvDay;

	public DateWheelAdapter(View view) {
		wvYear = (WheelView) view.findViewById(R.id.core_wheel_year);
		wvMonth = (WheelView) view.findViewById(R.id.core_wheel_month);
		wvDay = (WheelView) view.findViewById(R.id.core_wheel_day);
	}

	/**
	 * @param date yyyy-MM-dd，为空或无法解析时为今天
	 */
	public void initDateTimePicker(String date) {
		Calendar c = Calendar.getInstance();
		if (StringUtils.isNotEmpty(date)) {
			try {
				c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
			} catch (ParseException e) {
				Logger.info("日期格式不正确:" + date);
			}
		}
		wvYear.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
		wvYear.setLabel("年");
		wvYear.setCurrentItem(c.get(Calendar.YEAR) - START_YEAR);

		wvMonth.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		wvMonth.setLabel("月");
		wvMonth.setCyclic(true);
		wvMonth.setCurrentItem(c.get(Calendar.MONTH));

		wvDay.setLabel("日");
		wvDay.setCyclic(true);
		updateDays();
		wvDay.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);

		// 年、月变化时更新当月天数
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(com.dk.mp.core.view.widget.WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		wvYear.addChangingListener(listener);
		wvMonth.addChangingListener(listener);
	}

	private void updateDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
		int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		int day = Math.min(wvDay.getCurrentItem(), days - 1);
		wvDay.setAdapter(new NumericWheelAdapter(1, days, "%02d"));
		wvDay.setCurrentItem(day);
	}

	/**
	 * @return yyyy-MM-dd
	 */
	public String getTime() {
		return String.format("%d-%02d-%02d", START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem() + 1,
				wvDay.getCurrentItem() + 1);
	}
}
