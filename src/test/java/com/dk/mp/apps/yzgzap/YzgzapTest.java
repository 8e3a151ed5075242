package com.dk.mp.apps.yzgzap;

import static org.junit.Assert.assertTrue;

import com.dk.mp.host.Driver;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class YzgzapTest {
	private static final LocalDate MONDAY = LocalDate.now().with(DayOfWeek.MONDAY);

	/** The home grid's 一周工作安排 with entries this Monday (2), Wednesday and next Tuesday, plus the given rows. */
	private static Driver open(String... more) throws Exception {
		Driver d = Driver.start().login("t001", "123456");
		JsonArray t = StubServer.get().table("yzgzap");
		t.asList().clear();
		String[][] rows = { { "2", "14:00", "安全检查", "赵处长" }, { "0", "08:30", "周例会", "王校长" }, { "0", "15:00", "教学检查", "李处长" }, { "8", "09:00", "招生工作会", "陈处长" } };
		for (String[] r : rows) {
			JsonObject o = new JsonObject();
			o.addProperty("rq", MONDAY.plusDays(Integer.parseInt(r[0])).toString());
			o.addProperty("sj", r[1]);
			o.addProperty("cybm", r[2]);
			o.addProperty("zrr", r[3]);
			o.addProperty("nr", r[2] + "内容");
			o.addProperty("bz", "无");
			t.add(o);
		}
		for (String o : more) {
			t.add(o);
		}
		return d.tap("一周工作安排");
	}

	private static String label(LocalDate from, String sep) {
		DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy年MM月dd日");
		return from.format(f) + sep + from.plusDays(6).format(f);
	}

	@Test
	public void thisWeekGroupedByDate() throws Exception {
		String shown = open().shown();
		assertTrue(shown, shown.contains(label(MONDAY, "--")));
		// rows sorted by date and time; the date header only on a day's first row
		String day = "yyyy-MM-dd EEEE";
		assertTrue(shown, shown.contains("[" + new SimpleDateFormat(day).format(java.sql.Date.valueOf(MONDAY)) + " | 时间 | 08:30 | 参与部门 | 周例会 | 负责人 | 王校长]\n"
				+ "[时间 | 15:00 | 参与部门 | 教学检查 | 负责人 | 李处长]\n[" + new SimpleDateFormat(day).format(java.sql.Date.valueOf(MONDAY.plusDays(2))) + " | 时间 | 14:00"));
		assertTrue(shown, !shown.contains("招生工作会"));
	}

	@Test
	public void anotherWeek() throws Exception {
		Driver d = open().tap(label(MONDAY, "--")).tap(label(MONDAY.plusWeeks(1), "——"));
		assertTrue(d.top() instanceof WeekScheduleActivity);
		assertTrue(d.shown(), d.shown().contains("招生工作会") && !d.shown().contains("周例会"));
		d.tap(label(MONDAY.plusWeeks(1), "-")).tap(label(MONDAY.plusWeeks(-1), "——"));
		assertTrue(d.shown(), d.shown().contains("暂无数据") && !d.shown().contains("负责人"));
	}

	@Test
	public void entryDetails() throws Exception {
		Driver d = open().tap("王校长");
		assertTrue(d.top() instanceof WeekScheduleDetailsActivity);
		assertTrue(d.shown(), d.shown().contains("时间\n" + MONDAY + " 08:30\n参与部门\n周例会\n负责人\n王校长\n内容\n周例会内容\n备注\n无"));
	}

	@Test
	public void failedRequestShowsErrorView() throws Exception {
		// a row that is no object: the server fails on the request
		Driver d = open("broken");
		assertTrue(d.shown(), d.shown().contains("加载失败") && !d.shown().contains("负责人"));
	}
}
