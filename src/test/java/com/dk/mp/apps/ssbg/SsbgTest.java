package com.dk.mp.apps.ssbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.apps.ssbg.ui.ChangeRecordActivity;
import com.dk.mp.apps.ssbg.ui.DatePickActivity;
import com.dk.mp.core.util.TimeUtils;
import com.dk.mp.host.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SsbgTest {
	/**
	 * Taps the clickable view that shows this text in the current tab or the top activity.
	 * Driver.tap looks only in the current tab and takes any text inside a list as the row's item
	 * click, while these screens put clickable cards, a date row and a button inside lists.
	 */
	public static Driver click(Driver d, String text) throws Exception {
		for (Activity a : new Activity[] { d.screen(), d.top() }) {
			View v = find(a.getWindow().getDecorView(), text);
			if (v != null) {
				v.performClick();
				d.settle();
				return d;
			}
		}
		throw new AssertionError("no view shows " + text + " on\n" + d.screenText());
	}

	private static View find(View v, String text) {
		if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			for (; v != null && !v.isClickable() && !v.hasOnClickListeners(); v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			}
			return v;
		}
		for (int i = 0; v.isShown() && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	@Test
	public void pickDateAndBuildingThenRecords() throws Exception {
		Driver d = Driver.start();
		d.login("2023001", "123456").tap("宿舍变更");
		assertTrue(d.shown(), d.shown().contains(TimeUtils.getToday()) && d.shown().contains("[1号楼 | 宿舍楼 | 2号楼 | 宿舍楼]"));
		// 确定 stays off until both a date and a building are chosen
		assertFalse(d.top().findViewById(R.id.ok).isEnabled());
		click(d, "日期");
		assertTrue(d.top() instanceof DatePickActivity);
		((DatePicker) d.top().findViewById(R.id.date_picker)).updateDate(2026, 11, 1);
		d.tap("确定");
		assertTrue(d.shown(), d.shown().contains("2026-12-01"));
		assertFalse(d.top().findViewById(R.id.ok).isEnabled());
		click(d, "1号楼");
		assertTrue(d.top().findViewById(R.id.ok).isEnabled());
		click(d, "确定");
		assertTrue(d.top() instanceof ChangeRecordActivity);
		assertTrue(d.shown(), d.shown().contains("[2023010 | 王磊 | 软件2301班 | 1-101 | → | 1-301]"));
		// 10 rows a page; the footer offers the next page until the last one
		assertEquals(10, d.shown().split("→").length - 1);
		ListView list = (ListView) d.top().findViewById(R.id.listView);
		while (list.getLastVisiblePosition() < list.getCount() - 1) {
			list.scrollListBy(300);
		}
		click(d, "加载更多");
		assertTrue(d.shown(), d.shown().contains("[2023021 | 孙涛"));
		assertEquals(View.GONE, d.top().findViewById(R.id.xlistview_footer_hint).getVisibility());
		assertEquals(12, d.shown().split("→").length - 1);
	}
}
