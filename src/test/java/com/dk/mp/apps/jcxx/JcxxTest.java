package com.dk.mp.apps.jcxx;

import static com.dk.mp.apps.news.NewsTest.online;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dk.mp.core.view.textview.DetailView;
import com.dk.mp.host.Driver;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class JcxxTest {
	@Test
	public void tabsListAndDetail() throws Exception {
		Driver d = Driver.start();
		d.login("2023001", "123456").tap("奖惩信息");
		assertTrue(d.top() instanceof JcxxTabActivity);
		assertTrue(d.shown(), d.shown().contains("[警告处分 | 2024-11-05]\n[通报批评 | 2024-03-12]"));
		d.tap("荣誉称号");
		assertTrue(d.shown(), d.shown().contains("[国家励志奖学金 | 2025-10-30]\n[优秀学生干部 | 2025-06-18]\n[三好学生 | 2024-06-20]"));
		// the list's header is row 0: the tapped row opens its own record
		d.tap("优秀学生干部");
		assertTrue(d.top() instanceof JcxxDetailActivity);
		String page = shadowOf(((DetailView) d.top().findViewById(R.id.content)).getWebView()).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("<h3>优秀学生干部</h3>") && d.shown().contains("荣誉称号"));
	}

	@Test
	public void noRecordsShowsNoData() throws Exception {
		Driver d = Driver.start();
		d.login("t001", "123456").tap("奖惩信息");
		assertTrue(d.shown(), d.shown().contains("暂无数据"));
	}

	@Test
	public void offlineLoadMoreStopsAndOnlineLoadsTheNextPage() throws Exception {
		Driver d = Driver.start();
		for (int i = 1; i <= 11; i++) {
			JsonObject row = StubServer.get().row("jcxx", "id", "jc1").deepCopy();
			row.addProperty("id", "jcx" + i);
			row.addProperty("title", String.format("处分%02d", i));
			row.addProperty("time", String.format("2023-01-%02d", i));
			StubServer.get().table("jcxx").add(row);
		}
		d.login("2023001", "123456").tap("奖惩信息");
		online(false);
		assertTrue(d.tap("加载更多").shown(), d.shown().contains("加载更多") && !d.shown().contains("处分03"));
		online(true);
		assertTrue(d.tap("加载更多").shown(), d.shown().contains("[处分03 |") && d.shown().contains("[处分01 |"));
	}
}
