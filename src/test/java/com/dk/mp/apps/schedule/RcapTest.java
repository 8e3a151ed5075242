package com.dk.mp.apps.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.dk.mp.apps.schedule.http.RcapManager;
import com.dk.mp.core.activity.dialog.AlarmDialog;
import com.dk.mp.core.util.BroadcastUtil;
import com.dk.mp.host.Driver;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RcapTest {
	private static final String MONTH = new SimpleDateFormat("yyyy-MM-").format(Calendar.getInstance().getTime());

	/** Logs in as t001 whose only events in table are one of the 10th to the 11th of this month. */
	private static Driver start(String table) throws Exception {
		Driver d = Driver.start();
		d.login("t001", "123456");
		JsonArray t = StubServer.get().table(table);
		while (t.size() > 0) {
			t.remove(0);
		}
		event(table, "e1", "教研活动", "10 09:00", "11 11:00");
		RcapManager.keyMap.clear();
		com.dk.mp.apps.oa.http.RcapManager.keyMap.clear();
		return d;
	}

	private static void event(String table, String id, String title, String start, String end) {
		JsonObject e = new JsonObject();
		e.addProperty("id", id);
		e.addProperty("userId", "t001");
		e.addProperty("title", title);
		e.addProperty("content", title + "的内容");
		e.addProperty("location", "行政楼");
		e.addProperty("time_start", MONTH + start);
		e.addProperty("time_end", MONTH + end);
		StubServer.get().table(table).add(e);
	}

	/** Settles until the background tasks and threads of the screens have done what is awaited. */
	private static void await(Driver d, Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(25);
			d.settle();
		}
	}

	/** The page of this month in the calendar's pager. */
	private static View month(Driver d) {
		ViewPager pager = (ViewPager) d.top().findViewById(R.id.pager);
		for (int i = 0;; i++) {
			if (pager.getChildAt(i).getTag().toString().endsWith(",0,0")) {
				return pager.getChildAt(i);
			}
		}
	}

	/** The marked days of this month. */
	private static String marks(Driver d) {
		List<String> out = new ArrayList<String>();
		for (String cell : Driver.texts(month(d))) {
			if (cell.contains("●")) {
				out.add(cell);
			}
		}
		return String.join(" ", out);
	}

	/** Whether no month page's loading dialog covers the screen. */
	private static boolean loaded(Driver d) {
		return !d.shown().contains("加载中...");
	}

	private static void awaitMarks(final Driver d, final String marks) throws Exception {
		await(d, () -> marks.equals(marks(d)) && loaded(d));
		assertEquals(marks, marks(d));
	}

	/** Taps a day of this month. */
	private static void day(Driver d, String day) throws Exception {
		AdapterView<?> grid = (AdapterView<?>) month(d).findViewById(R.id.gridview);
		for (int i = 0; i < grid.getCount(); i++) {
			if ((day + ".").equals(grid.getItemAtPosition(i))) {
				grid.performItemClick(null, i, i);
			}
		}
		d.settle();
	}

	@Test
	public void eventSpanningTwoDaysIsMarkedListedAndDeleted() throws Exception {
		final Driver d = start("schedule");
		d.tap("日程安排");
		awaitMarks(d, "[10 | ●] [11 | ●]");
		day(d, "11");
		await(d, () -> d.shown().contains("教研活动"));
		assertTrue(d.shown(), d.shown().contains("月11日\n[教研活动 | " + MONTH + "10 09:00 至 " + MONTH + "11 11:00 | 行政楼]"));
		d.tap("教研活动");
		assertTrue(d.shown().contains("教研活动\n" + MONTH + "10 09:00 至 " + MONTH + "11 11:00\n行政楼\n教研活动的内容"));
		d.tap("删除");
		await(d, () -> d.shown().contains("暂无数据"));
		d.back();
		awaitMarks(d, "");
	}

	@Test
	public void newEventIsMarkedAndRemindsAtItsStart() throws Exception {
		final Driver d = start("schedule");
		d.tap("日程安排");
		awaitMarks(d, "[10 | ●] [11 | ●]");
		while (Calendar.getInstance().get(Calendar.SECOND) > 50) {
			Thread.sleep(500);
		}
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Calendar.getInstance().getTime());
		d.tap("新建").type("rcap_title_edit", "家长会").tap(now).tap("确定").tap("保存");
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) d.top().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(now).getTime(), alarm.triggerAtTime);
		alarm.operation.send();
		d.settle();
		assertTrue(d.top() instanceof AlarmDialog);
		assertTrue(d.shown().contains("日程提醒\n家长会"));
		d.tap("知道了");
		final String today = "[" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + " | ●]";
		await(d, () -> marks(d).contains(today) && loaded(d));
		assertTrue(marks(d), marks(d).contains(today));
		// hour 0 picked on the start's wheel: the start stays before the end (now)
		String start = now.substring(0, 11) + "00" + now.substring(13);
		d.tap("新建").type("rcap_title_edit", "晨会").tap(now).tap("0").tap("确定").tap("保存");
		await(d, () -> loaded(d));
		d.tap(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
		assertTrue(d.shown(), d.shown().contains("[晨会 | " + start + " 至 " + now + "]"));
	}

	@Test
	public void officeCalendarKeepsFetchedMonths() throws Exception {
		final Driver d = start("oa_rcap");
		d.top().startActivity(new Intent(d.top(), com.dk.mp.apps.oa.activity.RcapActivity.class).putExtra("title", "日程安排"));
		d.settle();
		awaitMarks(d, "[10 | ●] [11 | ●]");
		event("oa_rcap", "e2", "迎检准备会", "20 09:00", "20 10:00");
		BroadcastUtil.sendBroadcast(d.top(), "rcap_refresh");
		d.settle();
		awaitMarks(d, "[10 | ●] [11 | ●]");
		day(d, "10");
		await(d, () -> d.shown().contains("教研活动"));
		assertTrue(d.shown(), d.shown().contains("[教研活动 | " + MONTH + "10 09:00 至 " + MONTH + "11 11:00 | 行政楼]"));
	}
}
