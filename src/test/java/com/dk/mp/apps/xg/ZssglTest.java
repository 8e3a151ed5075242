package com.dk.mp.apps.xg;

import static com.dk.mp.apps.news.NewsTest.online;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.apps.xg.entity.Student;
import com.dk.mp.apps.xg.ui.zssgl.XsDetailActivity;
import com.dk.mp.apps.xg.ui.zssgl.XsMainActivty;
import com.dk.mp.apps.xg.ui.zssgl.XsShzsActivity;
import com.dk.mp.apps.xg.ui.zssgl.ZssglSelectPersonsNewActivity;
import com.dk.mp.core.activity.HttpWebActivity;
import com.dk.mp.core.util.TimeUtils;
import com.dk.mp.host.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ZssglTest {
	private static View row(Driver d, int list, int i) {
		ListView l = (ListView) d.screen().findViewById(list);
		return l.getAdapter().getView(i, null, l);
	}

	private static int color(View row) {
		return ((TextView) row.findViewById(R.id.shzt)).getCurrentTextColor();
	}

	private static Driver student() throws Exception {
		Driver d = Driver.start();
		d.login("2023001", "123456");
		return d.tap("住宿管理");
	}

	@Test
	public void myApplicationsDetailPageAndStayApplication() throws Exception {
		Driver d = student();
		assertTrue(d.shown(), d.shown().contains("[调宿申请 | 2026-10-12 | 审核不通过 | 查看详情]\n[住宿申请 | 2026-09-01 | 审核通过 | 查看详情]"));
		assertEquals(Color.rgb(255, 0, 0), color(row(d, R.id.listView, 0)));
		assertEquals(Color.rgb(43, 178, 1), color(row(d, R.id.listView, 1)));
		d.tap("查看详情");
		assertTrue(d.top() instanceof HttpWebActivity);
		assertTrue(d.shown().contains("调宿审核信息"));
		String url = shadowOf((WebView) d.top().findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("/apps/zxzssgl/mySubmitDetail?id=sq2&lmlb=2"));

		d.back().tap("申请").tap("申请住宿");
		View ok = d.screen().findViewById(R.id.ok);
		assertFalse(ok.isEnabled());
		d.type("sqly", "家离学校远");
		assertTrue(ok.isEnabled());
		d.tap("提交");
		assertEquals("提交成功", d.toast());
		assertTrue(d.top() instanceof XsMainActivty);
		assertTrue(d.shown().contains("[住宿申请 | " + TimeUtils.getToday() + " | 待审核 | 查看详情]"));
		assertEquals(Color.rgb(241, 145, 73), color(row(d, R.id.listView, 0)));
		d.tap("申请住宿").type("sqly", "再申请一次").tap("提交");
		assertEquals("您已有待审核的住宿申请", d.toast());
		assertTrue(d.top() instanceof XsShzsActivity);
	}

	@Test
	public void firstApplicationFromAnEmptyList() throws Exception {
		Driver d = Driver.start();
		StubServer.get().table("zssq").asList().clear();
		d.login("2023001", "123456");
		d.tap("住宿管理");
		// texts in drawing order: the notice takes the list's place, under the 申请 button
		assertTrue(d.shown(), d.shown().contains("暂无数据\n申请\n"));
		d.tap("申请").tap("申请住宿").type("sqly", "第一次申请").tap("提交");
		assertEquals("提交成功", d.toast());
		assertTrue(d.shown(), d.shown().contains("[住宿申请 | " + TimeUtils.getToday() + " | 待审核 | 查看详情]"));
		assertFalse(d.shown().contains("暂无数据"));
	}

	@Test
	public void changeRoomNeedsReasonAndText() throws Exception {
		Driver d = student().tap("申请").tap("申请调宿");
		View ok = d.screen().findViewById(R.id.ok);
		d.type("sqly", "想和同学住");
		assertFalse(ok.isEnabled());
		d.tap("身体原因").tap("其他");
		assertTrue(ok.isEnabled());
		d.tap("其他").tap("提交");
		assertTrue(d.shown().contains("[调宿申请 | " + TimeUtils.getToday() + " | 待审核 | 查看详情]"));
		assertEquals("2", StubServer.str(StubServer.get().row("zssq", "sqly", "想和同学住"), "tzyy"));
	}

	@Test
	public void moveOutCountedInStatisticsOfItsMonth() throws Exception {
		Driver d = student().tap("申请").tap("申请退宿").type("sqly", "回家住").tap("提交");
		assertTrue(d.shown().contains("[退宿申请 | " + TimeUtils.getToday() + " | 待审核 | 查看详情]"));
		d.back().tap("住宿生统计").tap("人员统计");
		assertTrue(d.shown(), d.shown().contains(TimeUtils.getCurrMonth() + "\n"));
		assertTrue(d.shown().contains("[1号楼 | 2 | 1 | 7]\n[2号楼 | 2 | 4 | 4]"));
		d.back().tap("退宿统计");
		assertTrue(d.shown().contains("退宿申请名单\n楼号\n人数\n[1号楼 | 1]"));
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, -1);
		String last = new SimpleDateFormat("yyyy-MM").format(c.getTime());
		d.tap("选择月份").tap(last);
		assertTrue(d.shown().contains(last + "\n") && d.shown().contains("暂无数据"));
	}

	@Test
	public void reviewTimelineAndStudentPickerAsTheirCallers() throws Exception {
		Driver d = student();
		Activity a = d.top();
		a.startActivity(new Intent(a, XsDetailActivity.class).putExtra("title", "调宿审核信息").putExtra("id", "sq2").putExtra("lmlb", "2"));
		d.settle();
		assertTrue(d.shown(), d.shown().contains("[辅导员审核 | 通过 | 王辅导员 | 2026-10-13 | 同意]\n[宿管科审核 | 不通过 | 刘老师 | 2026-10-14 | 目标宿舍已满]"));

		d.back();
		a.startActivityForResult(new Intent(a, ZssglSelectPersonsNewActivity.class).putExtra("lmlb", "1"), 1);
		d.settle();
		d.tap("搜索");
		assertEquals("请输入关键字", d.toast());
		d.type("search_con", "王").tap("搜索");
		assertTrue(d.shown(), d.shown().contains("[王五 | , 2023003 | 2023级 | 信息工程学院 | 软件2301班 | 统招 | 确定]"));
		Activity pick = d.top();
		d.tap("确定");
		assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
		assertEquals("王五", ((Student) shadowOf(pick).getResultIntent().getSerializableExtra("student")).getXm());
	}

	@Test
	public void submissionReloadsOnlyTheOpenListAndAFailedReloadDropsItsRows() throws Exception {
		Driver d = student().back().tap("住宿管理");
		final int[] asked = {0};
		final StubServer.Api[] old = {null};
		old[0] = StubServer.get().route("apps/zxzssgl/mySubmit", r -> { asked[0]++; return old[0].answer(r); });
		d.tap("申请").tap("申请住宿").type("sqly", "家离学校远").tap("提交");
		assertEquals(1, asked[0]);
		assertTrue(d.shown().contains("[住宿申请 | " + TimeUtils.getToday() + " | 待审核 | 查看详情]"));

		d.tap("申请退宿").type("sqly", "回家住").tapFailing("apps/zxzssgl/mySubmit", "提交");
		// the list itself is told its rows are gone
		assertEquals(0, ((ListView) d.screen().findViewById(R.id.listView)).getCount());
	}

	@Test
	public void studentPickerLoadsAFailedPageAgain() throws Exception {
		Driver d = student();
		Activity a = d.top();
		a.startActivityForResult(new Intent(a, ZssglSelectPersonsNewActivity.class).putExtra("lmlb", "1"), 1);
		d.settle().type("search_con", "2023").tap("搜索");
		assertEquals(5, ((ListView) d.screen().findViewById(R.id.bj)).getAdapter().getCount());
		online(false);
		d.tap("加载更多");
		online(true);
		d.tapFailing("apps/zxzssgl/student", "加载更多");
		d.tap("加载更多");
		assertTrue(d.shown(), d.shown().contains("[孙八 | , 2023006 |"));
		assertEquals(10, ((ListView) d.screen().findViewById(R.id.bj)).getAdapter().getCount());
	}
}
