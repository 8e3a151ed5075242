package com.dk.mp.apps.library;

import static com.dk.mp.apps.news.NewsTest.online;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dk.mp.host.Driver;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	/** 17 more loans, 旧书0 to 旧书16, so the history spans two pages. */
	private static void oldBooks() {
		for (int i = 0; i < 17; i++) {
			JsonObject row = StubServer.get().row("tsg_records", "id", "r4").deepCopy();
			row.addProperty("name", "旧书" + i);
			StubServer.get().table("tsg_records").add(row);
		}
	}

	@Test
	public void loansHistoryPagedByTotalPages() throws Exception {
		Driver d = Driver.start();
		d.login("2023001", "123456");
		oldBooks();
		d.tap("图书馆");
		assertTrue(d.shown(), d.shown().contains("[Java程序设计 | 借书时间：2026-12-01 | 应还时间：2027-01-01]\n[数据结构 |"));
		assertFalse(d.shown().contains("高等数学"));
		d.tap("借阅记录");
		assertTrue(d.screen() instanceof LibraryRecordHistoryActivity);
		assertFalse(d.shown().contains("旧书16"));
		d.tap("加载更多");
		assertTrue(d.shown(), d.shown().contains("[高等数学 |") && d.shown().contains("[旧书16 |"));
		assertFalse(d.shown().contains("加载更多"));
	}

	@Test
	public void searchAndNoHit() throws Exception {
		Driver d = Driver.start();
		d.login("2023001", "123456");
		d.tap("图书馆");
		d.tap("搜索");
		d.type("key", "Java").tap("搜索");
		assertTrue(d.shown(), d.shown().contains("[Java程序设计 | 馆藏：5]\n[Java Web开发实战 | 馆藏：3]"));
		d.type("key", "量子").tap("搜索");
		assertEquals("未找到相关图书", d.toast());
		assertFalse(d.shown().contains("Java"));
	}

	@Test
	public void offlineLoadMoreStopsAndOnlineLoadsTheNextPage() throws Exception {
		Driver d = Driver.start();
		d.login("2023001", "123456");
		oldBooks();
		d.tap("图书馆").tap("借阅记录");
		online(false);
		assertTrue(d.tap("加载更多").shown(), d.shown().contains("加载更多") && !d.shown().contains("旧书16"));
		online(true);
		assertTrue(d.tap("加载更多").shown(), d.shown().contains("[旧书16 |"));
	}
}
