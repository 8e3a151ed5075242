package com.dk.mp.apps.xg;

import static com.dk.mp.apps.news.NewsTest.online;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.DatePicker;

import com.dk.mp.apps.xg.entity.Zssdjgl;
import com.dk.mp.apps.xg.ui.SelectPersonsActivity;
import com.dk.mp.apps.xg.ui.sswsdf.SelectKfyyActivity;
import com.dk.mp.apps.xg.ui.sswstj.WsjcChooseSslActivity;
import com.dk.mp.apps.xg.ui.sswstj.WsjcTjTabActivity;
import com.dk.mp.core.util.TimeUtils;
import com.dk.mp.host.Driver;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DormRecordsTest {
	private static void day(Driver d, String title, int month, int day) throws Exception {
		d.tap(title);
		((DatePicker) d.top().findViewById(R.id.date_picker)).updateDate(2026, month - 1, day);
		d.tap("确定");
	}

	@Test
	public void hygieneStatisticsByDayWeekMonthAndBuilding() throws Exception {
		Driver d = Driver.start();
		d.login("t001", "123456").tap("卫生检查统计");
		// first use: a building first
		assertTrue(d.top() instanceof WsjcChooseSslActivity);
		d.tap("1号楼");
		Activity first = d.top();
		day(d, TimeUtils.getToday(), 12, 14);
		assertTrue(d.shown(), d.shown().contains("2026-12-14\n") && d.shown().contains("宿舍总分\n扣分原因\n[101 | 100]\n[102 | 86 | 垃圾未倒，物品摆放杂乱]"));
		d.tap("垃圾未倒，物品摆放杂乱");
		assertTrue(d.shown().contains("扣分原因\n垃圾未倒，物品摆放杂乱"));
		d.back().tap("按周统计");
		// weeks start 2026-08-31; the one holding today is marked
		long n = ChronoUnit.DAYS.between(LocalDate.of(2026, 8, 31), LocalDate.now()) / 7 + 1;
		String week = n >= 1 && n <= 20 ? "第" + n + "周(本周)" : "第1周";
		assertTrue(d.shown(), d.shown().contains(week + "\n") && d.shown().contains("宿舍平均分\n"));
		d.tap(week);
		assertTrue(d.shown(), d.shown().contains("[" + week + "]"));
		d.tap("第15周");
		assertTrue(d.shown(), d.shown().contains("第15周\n") && d.shown().contains("[101 | 95.0]\n[102 | 100.0]"));
		d.tap("按月统计").tap(TimeUtils.getCurrMonth()).tap("2026-11");
		assertTrue(d.shown(), d.shown().contains("2026-11\n") && d.shown().contains("[101 | 95.9]\n[102 | 95.0]"));

		d.tap("切换").tap("2号楼");
		assertTrue(first.isFinishing() && d.top() instanceof WsjcTjTabActivity && d.top() != first);
		day(d, TimeUtils.getToday(), 12, 14);
		assertTrue(d.shown(), d.shown().contains("[201 | 95 | 床铺不整]\n[202 | 95 | 使用违章电器]"));
	}

	@Test
	public void disciplineRecordsPagedSearchedAndShown() throws Exception {
		Driver d = Driver.start();
		d.login("t001", "123456").tap("宿舍违纪登记");
		assertTrue(d.shown(), d.shown().contains("[2号楼202-王静 | 机械2301班 | 私接电线]\n[1号楼102-钱七 | 软件2302班 | 晚归]"));
		d.tap("加载更多");
		assertTrue(d.shown(), d.shown().contains("[1号楼101-王五 | 软件2301班 | 夜不归宿]\n") && !d.shown().contains("加载更多"));
		d.tap("1号楼102-孙八");
		assertTrue(d.shown(), d.shown().contains("1号楼102\n学生\n孙八\n班级\n网络2301班\n日期\n2026-09-28\n违纪类别\n饲养宠物\n备注\n宿舍内养猫"));
		d.back().tap("搜索").type("key", "晚归").search();
		assertEquals(5, d.shown().split("晚归]").length - 1);
		d.tap("冯刚");
		assertTrue(d.shown(), d.shown().contains("冯刚\n班级\n机械2301班\n日期\n2026-11-30"));

		// a teacher has no room: an empty first page
		d.back().back().back().tap("我的宿舍");
		assertTrue(d.shown(), d.shown().contains("暂无数据"));
	}

	@Test
	public void myDormScoresAndViolations() throws Exception {
		Driver d = Driver.start();
		d.login("2023001", "123456").tap("我的宿舍");
		assertTrue(d.shown(), d.shown().contains("卫生打分\n宿舍违纪\n[2026-12-17 | 95分]\n[2026-12-14 | 100分]"));
		assertEquals(20, d.shown().split("分]").length - 1);
		d.tap("加载更多");
		assertEquals(31, d.shown().split("分]").length - 1);
		d.tap("宿舍违纪");
		assertTrue(d.shown(), d.shown().contains("[使用违章电器 | 2026-12-03]\n[晚归 | 2026-10-15]"));
		d.tap("晚归");
		assertTrue(d.shown(), d.shown().contains("张三\n班级\n软件2301班\n日期\n2026-10-15\n违纪类别\n晚归\n备注\n23:40回宿舍"));
	}

	@Test
	public void reasonsAndPersonsPickedAsTheirCallersWould() throws Exception {
		Driver d = Driver.start();
		Activity a = d.top();
		// kf9 no longer exists: with nothing left checked OK asks for a reason
		a.startActivityForResult(new Intent(a, SelectKfyyActivity.class).putExtra("kfId", "kf9"), 1);
		d.settle().tap("确定");
		assertEquals("请选择扣分原因", d.toast());
		d.back();
		a.startActivityForResult(new Intent(a, SelectKfyyActivity.class).putExtra("kfId", "kf1,kf3"), 1);
		Activity pick = d.settle().top();
		d.tap("确定");
		assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
		String ids = shadowOf(pick).getResultIntent().getStringExtra("kfsid");
		String names = shadowOf(pick).getResultIntent().getStringExtra("kfs");
		assertTrue(ids, ids.equals("kf1,kf3") || ids.equals("kf3,kf1"));
		assertTrue(names, names.contains("&nbsp;</font>地面不洁") && names.contains("<br/>"));

		a.startActivityForResult(new Intent(a, SelectPersonsActivity.class), 2);
		pick = d.settle().top();
		assertTrue(d.shown(), d.shown().contains("[张三]\n[李四]") && d.shown().contains("[陈明]"));
		assertFalse(pick.findViewById(R.id.right_txt).isEnabled());
		d.tap("钱七");
		assertTrue(pick.findViewById(R.id.right_txt).isEnabled());
		d.tap("确定");
		@SuppressWarnings("unchecked")
		List<Zssdjgl> persons = (List<Zssdjgl>) shadowOf(pick).getResultIntent().getSerializableExtra("persons");
		assertEquals(1, persons.size());
		assertEquals("2023005", persons.get(0).getId());
	}

	@Test
	public void failedPageOfDisciplineRecordsLoadedAgain() throws Exception {
		Driver d = Driver.start();
		d.login("t001", "123456").tap("宿舍违纪登记");
		online(false);
		d.tap("加载更多");
		online(true);
		d.tapFailing("apps/sswzdj/list", "加载更多");
		// the failed page is asked for again
		d.tap("加载更多");
		assertTrue(d.shown(), d.shown().contains("[1号楼101-王五 | 软件2301班 | 夜不归宿]\n") && !d.shown().contains("加载更多"));
		// the same in a search that spans two pages
		d.tap("搜索").type("key", "2023").search();
		d.tapFailing("apps/sswzdj/list", "加载更多");
		d.tap("加载更多");
		assertTrue(d.shown(), d.shown().contains("[1号楼101-王五 | 软件2301班 | 夜不归宿]\n") && !d.shown().contains("加载更多"));
	}

	@Test
	public void myViolationsLoadTheFailedPageAgain() throws Exception {
		Driver d = Driver.start();
		d.login("2023001", "123456");
		JsonObject mine = StubServer.get().row("sswz", "xh", "2023001");
		for (int i = 0; i < 20; i++) {
			JsonObject o = mine.deepCopy();
			o.addProperty("id", "more" + i);
			o.addProperty("rq", "2026-01-" + (10 + i));
			StubServer.get().table("sswz").add(o);
		}
		d.tap("我的宿舍").tap("宿舍违纪");
		assertTrue(d.shown(), d.shown().contains("[晚归 | 2026-10-15]") && !d.shown().contains("2026-01-11"));
		d.tapFailing("apps/sswzdj/myList", "加载更多");
		d.tap("加载更多");
		assertTrue(d.shown(), d.shown().contains("2026-01-11]\n") && d.shown().contains("2026-01-10]"));
	}
}
