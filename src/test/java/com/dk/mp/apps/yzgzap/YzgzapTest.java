package com.dk.mp.apps.yzgzap;

import static org.junit.Assert.assertTrue;

import com.dk.mp.host.Driver;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class YzgzapTest {
	private static final LocalDate MONDAY = LocalDate.now().with(DayOfWeek.MONDAY);

	/** The sample data with this table for yzgzap: entries this Monday (2), Wednesday and next Tuesday. */
	private static Driver open(JsonElement yzgzap) throws Exception {
		JsonObject d = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), "UTF-8")).getAsJsonObject();
		d.add("yzgzap", yzgzap);
		Path f = Files.createTempFile("yzgzap", ".json");
		Files.write(f, d.toString().getBytes("UTF-8"));
		Driver driver = Driver.start(f.toString());
		driver.top().startActivity(new android.content.Intent("yzgzap").putExtra("title","一周工作安排")); driver.settle(); if (true) return driver;
		return driver.tap("一周工作安排");
	}

	private static JsonArray week() {
		JsonArray a = new JsonArray();
		String[][] rows = { { "2", "14:00", "安全检查", "赵处长" }, { "0", "08:30", "周例会", "王校长" }, { "0", "15:00", "教学检查", "李处长" }, { "8", "09:00", "招生工作会", "陈处长" } };
		for (String[] r : rows) {
			JsonObject o = new JsonObject();
			o.addProperty("rq", MONDAY.plusDays(Integer.parseInt(r[0])).toString());
			o.addProperty("sj", r[1]);
			o.addProperty("cybm", r[2]);
			o.addProperty("zrr", r[3]);
			o.addProperty("nr", r[2] + "内容");
			o.addProperty("bz", "无");
			a.add(o);
		}
		return a;
	}

	private static String label(LocalDate from, String sep) {
		DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy年MM月dd日");
		return from.format(f) + sep + from.plusDays(6).format(f);
	}

	@Test
	public void thisWeekGroupedByDate() throws Exception {
		Driver d = open(week());
		String shown = d.shown();
		assertTrue(shown, shown.contains(label(MONDAY, "--")));
		// rows sorted by date and time; the date header only on a day's first row
		String day = "yyyy-MM-dd EEEE";
		assertTrue(shown, shown.contains("[" + new SimpleDateFormat(day).format(java.sql.Date.valueOf(MONDAY)) + " | 时间 | 08:30 | 参与部门 | 周例会 | 负责人 | 王校长]\n"
				+ "[时间 | 15:00 | 参与部门 | 教学检查 | 负责人 | 李处长]\n[" + new SimpleDateFormat(day).format(java.sql.Date.valueOf(MONDAY.plusDays(2))) + " | 时间 | 14:00"));
		assertTrue(shown, !shown.contains("招生工作会"));
	}

	@Test
	public void anotherWeek() throws Exception {
		Driver d = open(week()).tap(label(MONDAY, "--")).tap(label(MONDAY.plusWeeks(1), "——"));
		assertTrue(d.top() instanceof WeekScheduleActivity);
		assertTrue(d.shown(), d.shown().contains("招生工作会") && !d.shown().contains("周例会"));
		d.tap(label(MONDAY.plusWeeks(1), "-")).tap(label(MONDAY.plusWeeks(-1), "——"));
		assertTrue(d.shown(), d.shown().contains("暂无数据") && !d.shown().contains("负责人"));
	}

	@Test
	public void entryDetails() throws Exception {
		Driver d = open(week()).tap("王校长");
		assertTrue(d.top() instanceof WeekScheduleDetailsActivity);
		assertTrue(d.shown(), d.shown().contains("时间\n" + MONDAY + " 08:30\n参与部门\n周例会\n负责人\n王校长\n内容\n周例会内容\n备注\n无"));
	}

	@Test
	public void failedRequestShowsErrorView() throws Exception {
		Driver d = open(new JsonObject());
		assertTrue(d.shown(), d.shown().contains("加载失败") && !d.shown().contains("负责人"));
	}
}
