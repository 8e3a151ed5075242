package com.dk.mp.apps.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dk.mp.host.Driver;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	@Test
	public void loansHistoryPagedByTotalPages() throws Exception {
		Driver d = Driver.start();
		d.login("2023001", "123456");
		for (int i = 0; i < 17; i++) {
			JsonObject row = StubServer.get().row("tsg_records", "id", "r4").deepCopy();
			row.addProperty("name", "旧书" + i);
			StubServer.get().table("tsg_records").add(row);
		}
		d.tap("图书馆");
		assertTrue(d.shown(), d.shown().contains("[Java程序设计 | 借书时间：2026-12-01 | 应还时间：2027-01-01]\n[数据结构 |"));
		assertFalse(d.shown().contains("高等数学"));
		tapTop(d, "借阅记录");
		assertTrue(d.screen() instanceof LibraryRecordHistoryActivity);
		View more = d.screen().findViewById(R.id.xlistview_footer_hint);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		d.settle();
		assertTrue(d.shown(), d.shown().contains("[高等数学 |") && d.shown().contains("[旧书16 |"));
		assertEquals(View.GONE, more.getVisibility());
	}

	@Test
	public void searchPagesAndNoHit() throws Exception {
		Driver d = Driver.start();
		d.login("2023001", "123456");
		d.tap("图书馆");
		tapTop(d, "搜索");
		d.type("key", "Java").tap("搜索");
		assertTrue(d.shown(), d.shown().contains("[Java程序设计 | 馆藏：5]\n[Java Web开发实战 | 馆藏：3]"));
		d.type("key", "量子").tap("搜索");
		assertEquals("未找到相关图书", d.toast());
		assertFalse(d.shown().contains("Java"));
	}

	/** Driver.tap looks in the current tab only; the tab bar and title bar are the tab host's. */
	private static void tapTop(Driver d, String text) throws Exception {
		ArrayList<View> views = new ArrayList<View>();
		d.top().getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		views.get(0).performClick();
		d.settle();
	}
}
