package com.dk.mp.apps.kbcx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dk.mp.host.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KbcxTest {
	static final String MON = "[星期一 | [Java程序设计 | 1-2节 | 信息楼301 | 1-16周]]\n";

	@Test
	public void myTimetableAndTermSwitch() throws Exception {
		Driver d = Driver.start();
		d.login("t001", "123456");
		d.tap("课表查询");
		assertEquals(KbcxDetailsActivity.class, d.top().getClass());
		// a day with no lessons shows its day alone
		assertTrue(d.shown(), d.shown().contains("李老师\n2024-2025学年第一学期\n" + MON + "[星期二]\n[星期三 | [Java程序设计 | 3-4节"));

		d.tap("2024-2025学年第一学期").tap("2023-2024学年第二学期").tap("确定");
		assertTrue(d.shown(), d.shown().contains("2023-2024学年第二学期\n[星期一]"));
		assertTrue(d.shown().contains("[星期五 | [C语言程序设计 | 1-2节 | 信息楼301 | 1-16周]]"));
		assertFalse(d.shown().contains("Java"));
	}

	@Test
	public void teacherSearchOpensTheirTimetable() throws Exception {
		Driver d = Driver.start();
		d.top().startActivity(new Intent(d.top(), SearchKbcxActivity.class));
		d.settle();
		d.type("search_Keywords", "信息").enter();
		assertTrue(d.shown(), d.shown().contains("[李老师 | 信息工程学院 | 王老师 | 信息工程学院]"));

		d.tap("王老师");
		assertEquals(KbcxDetailsActivity.class, d.top().getClass());
		assertTrue(d.shown(), d.shown().contains("王老师\n2024-2025学年第一学期\n[星期一]\n[星期二 | [数据库原理"));

		d.back().type("search_Keywords", "张").enter();
		assertFalse(d.shown().contains("老师"));
		assertTrue(d.shown(), d.shown().contains("暂无数据"));
	}

	@Test
	public void classTimetable() throws Exception {
		Driver d = Driver.start();
		d.login("t001", "123456");
		d.tap("班级课表");
		assertTrue(d.shown(), d.shown().contains("[软件2301班]\n[软件2302班]"));
		assertFalse(d.shown().contains("网络2301班"));
		d.tap("软件2301班");
		assertEquals(KbxxActivity.class, d.top().getClass());
		assertTrue(d.shown(), d.shown().contains("2024-2025学年第一学期\n切换学期\n" + MON + "[星期二 | [数据库原理"));
	}

	@Test
	public void failedTermSwitchShowsTheErrorNotTheOldTerm() throws Exception {
		Driver d = Driver.start();
		d.login("t001", "123456");
		d.tap("课表查询");
		d.tap("2024-2025学年第一学期").tap("2023-2024学年第二学期").tapFailing("apps/kcb/courseByteacher", "确定");
		assertTrue(d.shown(), d.shown().contains("2023-2024学年第二学期\n网络连接失败，请检查网络"));
		assertFalse(d.shown(), d.shown().contains("Java"));
	}

	@Test
	public void keyboardSearchKeySearches() throws Exception {
		Driver d = Driver.start();
		d.top().startActivity(new Intent(d.top(), SearchKbcxActivity.class));
		d.settle();
		d.type("search_Keywords", "信息").search();
		assertTrue(d.shown(), d.shown().contains("[李老师 | 信息工程学院 | 王老师 | 信息工程学院]"));
	}
}
