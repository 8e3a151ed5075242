package com.dk.mp.apps.jxgg;

import static com.dk.mp.apps.news.NewsTest.online;
import static com.dk.mp.apps.news.NewsTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.dk.mp.core.util.CoreConstants;
import com.dk.mp.host.Driver;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class JxggTest {
	@Test
	public void detailShowsNoticeAndRefusesAttachmentLeavingDownloadFolder() throws Exception {
		Driver d = Driver.start().login("2023001", "123456");
		JsonArray fjs = StubServer.get().row("jxgg", "id", "j1").getAsJsonArray("fjList");
		JsonObject bad = fjs.get(0).getAsJsonObject().deepCopy();
		bad.addProperty("fjName", "../escape.txt");
		fjs.add(bad);
		d.tap("教学公告").tap("2024-2025学年第一学期期末考试安排");
		assertTrue(d.shown(), d.shown().contains("2024-2025学年第一学期期末考试安排\n教务〔2024〕15号  教务处\n附件\n[期末考试安排.txt]"));
		assertNull(opened(d.tap("../escape.txt")));
		assertFalse(new File(CoreConstants.DOWNLOADPATH + "../escape.txt").exists());
		assertEquals(CoreConstants.DOWNLOADPATH + "期末考试安排.txt", opened(d.tap("期末考试安排.txt")));
	}

	@Test
	public void loadMoreUntilTotalPages() throws Exception {
		Driver d = Driver.start().login("2023001", "123456");
		JsonArray rows = StubServer.get().table("jxgg");
		for (int i = 0; i < 23; i++) {
			rows.add(rows.get(1).deepCopy());
		}
		ListView list = (ListView) d.tap("教学公告").top().findViewById(R.id.listView);
		assertEquals(20, list.getAdapter().getCount());
		d.tap("加载更多");
		assertEquals(25, list.getAdapter().getCount());
		assertFalse(d.shown(), d.shown().contains("加载更多"));
	}

	@Test
	public void offlineListShowsOnlyItsOwnCache() throws Exception {
		Driver d = Driver.start().login("2023001", "123456").tap("通知公告").back().tap("教学公告").back();
		online(false);
		String shown = d.tap("教学公告").shown();
		assertTrue(shown, shown.contains("[关于期中教学检查的通知 | 2024-10-15 10:00]"));
		assertFalse(shown, shown.contains("国庆"));
	}

	@Test
	public void failedLoadMoreIsAskedForAgainAndOfflineRefreshStops() throws Exception {
		Driver d = Driver.start().login("2023001", "123456");
		for (int i = 1; i <= 23; i++) {
			JsonObject row = StubServer.get().row("jxgg", "id", "j2").deepCopy();
			row.addProperty("id", "jx" + i);
			row.addProperty("title", "公告" + i);
			StubServer.get().table("jxgg").add(row);
		}
		d.tap("教学公告");
		online(false);
		assertTrue(d.pull("关于期中教学检查的通知").shown(), d.shown().contains("[公告18 |") && !d.shown().contains("正在刷新"));
		online(true);
		d.back().tap("教学公告");
		assertEquals(d.top().getString(R.string.data_fail), d.tapFailing("apps/jxgg/getList", "加载更多").toast());
		assertTrue(d.tap("加载更多").shown(), d.shown().contains("[公告19 |") && d.shown().contains("[公告23 |"));
	}

	@Test
	public void detailWithoutAttachmentListShowsTheNotice() throws Exception {
		Driver d = Driver.start().login("2023001", "123456");
		StubServer.get().row("jxgg", "id", "j2").remove("fjList");
		String shown = d.tap("教学公告").tap("关于期中教学检查的通知").shown();
		assertTrue(shown, shown.contains("关于期中教学检查的通知\n教务〔2024〕12号  教务处"));
		assertFalse(shown, shown.contains("附件"));
	}
}
