package com.dk.mp.apps.oa;

import static com.dk.mp.apps.news.NewsTest.online;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.DatePicker;

import com.dk.mp.core.activity.HttpWebActivity;
import com.dk.mp.core.view.DetailView;
import com.dk.mp.host.Driver;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OaTest {
	private static Driver login(String uid) throws Exception {
		Driver d = Driver.start();
		d.login(uid, "123456");
		return d;
	}

	/** The content page a DetailView shows. */
	private static String detail(Driver d) {
		return shadowOf(((DetailView) d.top().findViewById(R.id.content)).getWebView()).getLastLoadDataWithBaseURL().data;
	}

	private static String url(Driver d) {
		return shadowOf((WebView) d.top().findViewById(R.id.webview)).getLastLoadedUrl();
	}

	@Test
	public void tileOpensItsModuleTabsListAndDetail() throws Exception {
		Driver d = login("t001").tap("办公中心").tap("上级来文");
		assertTrue(d.screenText(), d.screenText().contains("上级来文\n  待办\n  在办\n  办结\n"));
		assertTrue(d.shown(), d.shown().contains("[关于做好2027年元旦假期安全工作的通知 | 省教育厅 | 2026-12-16 09:30]"));
		d.tap("在办").tap("关于开展2026年度教学质量评估的通知");
		assertTrue(d.shown().contains("关于开展2026年度教学质量评估的通知\n省教育厅"));
		assertTrue(detail(d).contains("请于12月25日前报送自评材料"));
	}

	@Test
	public void latestTodosOfEveryModule() throws Exception {
		Driver d = login("t001").tap("最新待办");
		assertTrue(d.shown(), d.shown().contains("[行政楼302会议室使用申请 | 会场管理 | 教务处 | 2026-12-17 08:45]\n[关于做好2027年元旦假期安全工作的通知 | 上级来文 |"));
		d.tap("行政楼302会议室使用申请");
		assertTrue(detail(d).contains("教学工作例会使用"));
	}

	@Test
	public void searchFromTheHomeGrid() throws Exception {
		Driver d = login("t001").tap("校内发文").tap("搜索公文").type("search_Keywords", "考").enter();
		assertEquals("请输入关键词", d.toast());
		d.type("search_Keywords", "考勤 管理").enter();
		assertTrue(d.shown(), d.shown().contains("没有找到相关公文"));
		d.type("search_Keywords", "考勤").enter();
		assertEquals("[关于印发《教职工考勤管理办法》的通知 | 校长办公室 | 2026-12-01 09:00]", d.shown().split("\n")[2]);
		d.tap("关于印发《教职工考勤管理办法》的通知");
		assertTrue(detail(d).contains("自2027年1月1日起施行"));
	}

	@Test
	public void meetingsOfThePickedDate() throws Exception {
		Driver d = login("t001").tap("会议安排");
		String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
		assertTrue(url(d), url(d).contains("apps/oa/hysap?token=") && url(d).contains("&date=" + today + "&uid=t001&"));
		d.tap("选择日期").back();
		assertTrue(url(d).contains("&date=" + today + "&"));
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 3);
		String day = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		d.tap("选择日期");
		((DatePicker) d.top().findViewById(R.id.date_picker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		d.tap("确定");
		assertTrue(d.screenText(), d.screenText().contains("「" + day + " 星期"));
		assertTrue(url(d), url(d).contains("&date=" + day + "&"));
	}

	@Test
	public void mobileOfficeGridsOpenPages() throws Exception {
		Driver d = login("t001").tap("移动办公");
		assertTrue(d.shown(), d.shown().contains("业务办理\n[公文办理]\n[请假审批]\n其他\n[通讯录]"));
		d.tap("通讯录");
		assertTrue(d.top() instanceof HttpWebActivity);
		assertTrue(url(d), url(d).endsWith("apps/oa/ydoaPage?m=txl&userId=dest001"));
	}

	@Test
	public void moduleWithoutDocumentsShowsNoData() throws Exception {
		Driver d = login("2023001").tap("办公中心").tap("会场管理");
		assertTrue(d.screenText(), d.screenText().contains("会场管理\n  待办\n  在办\n  办结\n"));
		assertTrue(d.shown(), d.shown().contains("暂无数据"));
	}

	/** Adds n documents "title i" of type (typeName) and process, for all users (userId null) or one, the last one newest. */
	private static void docs(String title, String type, String typeName, String process, String userId, int n) {
		for (int i = 1; i <= n; i++) {
			JsonObject doc = new JsonObject();
			doc.addProperty("id", "x" + i);
			doc.addProperty("type", type);
			doc.addProperty("typeName", typeName);
			doc.addProperty("process", process);
			doc.addProperty("userId", userId == null ? "" : userId);
			doc.addProperty("title", title + i);
			doc.addProperty("sender", "教务处");
			doc.addProperty("time", String.format("2026-10-%02d 10:00", i));
			doc.addProperty("content", "<p>" + title + i + "</p>");
			StubServer.get().table("oa_docs").add(doc);
		}
	}

	/** Taps load more while the endpoint fails, then again once it answers: the page that failed comes. */
	private static void loadMoreAfterFailure(Driver d, String endpoint, String lastRow) throws Exception {
		assertTrue(d.shown(), !d.shown().contains(lastRow));
		online(false);
		d.tap("加载更多");
		online(true);
		d.tapFailing(endpoint, "加载更多");
		assertEquals("获取数据失败", d.toast());
		d.tap("加载更多");
		assertTrue(d.shown(), d.shown().contains(lastRow));
	}

	@Test
	public void searchKeyFindsSpacedKeywordAndLoadMoreRetriesAFailedPage() throws Exception {
		Driver d = login("t001");
		docs("春季 学期安排", "OA_FW", "校内发文", "gk", null, 11);
		d.tap("校内发文").tap("搜索公文").type("search_Keywords", "春季 学期").search();
		assertTrue(d.shown(), d.shown().contains("[春季 学期安排11 | 教务处 | 2026-10-11 10:00]"));
		loadMoreAfterFailure(d, "apps/office/query", "[春季 学期安排1 | 教务处 | 2026-10-01 10:00]");
	}

	@Test
	public void moduleListLoadMoreRetriesAFailedPage() throws Exception {
		Driver d = login("t001");
		docs("教学检查通知", "OA_SW", "上级来文", "db", "t001", 10);
		d.tap("办公中心").tap("上级来文");
		loadMoreAfterFailure(d, "apps/oa/listModule", "[教学检查通知1 | 教务处 | 2026-10-01 10:00]");
	}

	@Test
	public void latestTodosLoadMoreRetriesAFailedPage() throws Exception {
		Driver d = login("t001");
		docs("教学检查通知", "OA_SW", "上级来文", "db", "t001", 10);
		d.tap("最新待办");
		loadMoreAfterFailure(d, "apps/office/list", "[教学检查通知1 | 上级来文 | 教务处 | 2026-10-01 10:00]");
	}
}
