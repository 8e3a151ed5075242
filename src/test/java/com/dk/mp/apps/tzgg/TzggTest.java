package com.dk.mp.apps.tzgg;

import static com.dk.mp.apps.news.NewsTest.online;
import static com.dk.mp.apps.news.NewsTest.opened;
import static com.dk.mp.apps.news.NewsTest.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dk.mp.core.util.CoreConstants;
import com.dk.mp.host.Driver;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TzggTest {
	@Test
	public void noticeWithoutUrlShowsItsContentOneWithUrlItsPage() throws Exception {
		Driver d = Driver.start().login("2023001", "123456").tap("通知公告").tap("关于2024年国庆节放假安排的通知");
		assertTrue(d.shown(), d.shown().contains("关于2024年国庆节放假安排的通知\n2024-09-25 14:00"));
		assertTrue(shadowOf((WebView) d.top().findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("10月1日至7日"));
		d.back().tap("图书馆开放时间调整");
		assertEquals("http://www.example.edu.cn/tsg/notice/2", url(d));
	}

	@Test
	public void detailOpensTheTappedAttachment() throws Exception {
		Driver d = Driver.start();
		d.top().startActivity(new Intent(d.top(), NoticeDetailActivity.class).putExtra("id", "t1"));
		d.settle();
		assertTrue(d.shown(), d.shown().contains("[新生报到流程.txt]\n[迎新工作安排表.txt]"));
		String file = opened(d.tap("迎新工作安排表.txt"));
		assertEquals(CoreConstants.DOWNLOADPATH + "迎新工作安排表.txt", file);
		assertTrue(new String(Files.readAllBytes(new File(file).toPath()), "UTF-8").startsWith("迎新工作安排表"));
	}

	@Test
	public void emptyFirstPageShowsNoData() throws Exception {
		Driver d = Driver.start().login("2023001", "123456");
		JsonArray rows = StubServer.get().table("notices");
		while (rows.size() > 0) {
			rows.remove(0);
		}
		assertTrue(d.tap("通知公告").shown().contains(d.top().getString(R.string.core_no_data)));
	}

	@Test
	public void failedLoadMoreIsAskedForAgainAndOfflineRefreshStops() throws Exception {
		Driver d = Driver.start().login("2023001", "123456");
		for (int i = 1; i <= 22; i++) {
			JsonObject row = StubServer.get().row("notices", "id", "t2").deepCopy();
			row.addProperty("id", "tz" + i);
			row.addProperty("title", "通知" + i);
			StubServer.get().table("notices").add(row);
		}
		d.tap("通知公告");
		online(false);
		assertTrue(d.pull("图书馆开放时间调整").shown(), d.shown().contains("[通知17 |") && !d.shown().contains("正在刷新"));
		online(true);
		d.back().tap("通知公告");
		assertEquals(d.top().getString(R.string.data_fail), d.tapFailing("apps/notice/getList", "加载更多").toast());
		assertTrue(d.tap("加载更多").shown(), d.shown().contains("[通知18 |") && d.shown().contains("[通知22 |"));
	}
}
