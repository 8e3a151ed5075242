package com.dk.mp.apps.ssbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.DatePicker;

import com.dk.mp.apps.ssbg.ui.ChangeRecordActivity;
import com.dk.mp.apps.ssbg.ui.DatePickActivity;
import com.dk.mp.core.util.TimeUtils;
import com.dk.mp.host.Driver;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SsbgTest {
	@Test
	public void pickDateAndBuildingThenRecords() throws Exception {
		Driver d = Driver.start();
		d.login("2023001", "123456").tap("宿舍变更");
		assertTrue(d.shown(), d.shown().contains(TimeUtils.getToday()) && d.shown().contains("[1号楼 | 宿舍楼 | 2号楼 | 宿舍楼]"));
		// 确定 stays off until both a date and a building are chosen: a tap on it does nothing
		assertFalse(d.top().findViewById(R.id.ok).isEnabled());
		assertFalse(d.tap("确定").top() instanceof ChangeRecordActivity);
		d.tap("日期");
		assertTrue(d.top() instanceof DatePickActivity);
		((DatePicker) d.top().findViewById(R.id.date_picker)).updateDate(2026, 11, 1);
		d.tap("确定");
		assertTrue(d.shown(), d.shown().contains("2026-12-01"));
		assertFalse(d.top().findViewById(R.id.ok).isEnabled());
		d.tap("1号楼");
		assertTrue(d.top().findViewById(R.id.ok).isEnabled());
		d.tap("确定");
		assertTrue(d.top() instanceof ChangeRecordActivity);
		assertTrue(d.shown(), d.shown().contains("[2023010 | 王磊 | 软件2301班 | 1-101 | → | 1-301]"));
		// 10 rows a page; the footer offers the next page until the last one
		assertEquals(10, d.shown().split("→").length - 1);
		d.tap("加载更多");
		assertTrue(d.shown(), d.shown().contains("[2023021 | 孙涛") && !d.shown().contains("加载更多"));
		assertEquals(12, d.shown().split("→").length - 1);
	}

	@Test
	public void failedLoadMoreIsAskedForAgain() throws Exception {
		Driver d = Driver.start();
		for (int i = 1; i <= 12; i++) {
			JsonObject row = StubServer.get().table("ssbgjl").get(0).getAsJsonObject().deepCopy();
			row.addProperty("date", TimeUtils.getToday());
			row.addProperty("xm", "学生" + i);
			StubServer.get().table("ssbgjl").add(row);
		}
		d.login("2023001", "123456").tap("宿舍变更").tap("1号楼").tap("确定");
		assertEquals(10, d.shown().split("→").length - 1);
		assertEquals(d.top().getString(R.string.data_fail), d.tapFailing("apps/ssbgjl/query", "加载更多").toast());
		d.tap("加载更多");
		assertTrue(d.shown(), d.shown().contains("| 学生12 |") && !d.shown().contains("加载更多"));
		assertEquals(12, d.shown().split("→").length - 1);
	}
}
