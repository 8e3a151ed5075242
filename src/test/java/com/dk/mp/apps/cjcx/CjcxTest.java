package com.dk.mp.apps.cjcx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dk.mp.host.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CjcxTest {
	@Test
	public void studentGradesByTerm() throws Exception {
		Driver d = Driver.start();
		d.login("2023001", "123456");
		d.tap("成绩查询").tap("学年学期").tap("确定");
		// the server only matches the term code "0"+xqdm
		assertTrue(d.shown(), d.shown().contains("2024-2025学年   第一学期\n[Java程序设计 | 88 | 张三 2023001 | 学分 4]"));
		assertFalse(d.shown().contains("体育"));
		d.tap("加载更多");
		assertTrue(d.shown(), d.shown().contains("[体育 | 良好 | 张三 2023001 | 学分 1]"));
		assertFalse(d.shown().contains("加载更多"));

		d.tap("学年学期").tap("2023-2024学年   第一学期").tap("确定");
		assertTrue(d.shown(), d.shown().contains("2023-2024学年   第一学期\n搜索无结果"));
	}

	@Test
	public void teacherGradesByClassAndName() throws Exception {
		Driver d = Driver.start();
		d.login("t001", "123456");
		d.tap("成绩查询");
		assertTrue(d.top() instanceof CjcxTeacherActivity);
		d.tap("院系").tap("信息工程学院").tap("年级").tap("2023级").tap("专业").tap("软件技术").tap("班级").tap("软件2301班");
		d.tap("学年学期").tap("确定");
		assertTrue(d.shown(), d.shown().contains("[Java程序设计 | 88 | 张三 2023001 | 学分 4]"));
		d.tap("加载更多");
		assertTrue(d.shown(), d.shown().contains("[网页设计 | 90 | 李四 2023002 | 学分 2]"));
		assertFalse(d.shown().contains("加载更多"));

		d.type("name", "李四").search();
		assertTrue(d.shown().contains("李四 2023002"));
		assertFalse(d.shown().contains("张三"));

		// another college clears grade, major and class
		d.tap("院系").tap("机电工程学院");
		assertTrue(d.shown().contains("机电工程学院"));
		assertFalse(d.shown(), d.shown().contains("2023级") || d.shown().contains("软件技术") || d.shown().contains("软件2301班"));
	}

	@Test
	public void termListThenGrades() throws Exception {
		Driver d = Driver.start();
		d.login("2023001", "123456");
		d.tap("学期成绩");
		assertTrue(d.shown(), d.shown().contains("[2024-2025学年第一学期]\n[2023-2024学年第二学期]\n"));
		d.tap("2023-2024学年第二学期");
		assertEquals(CjcxDetailActivity.class, d.top().getClass());
		assertTrue(d.shown(), d.shown().contains("[C语言程序设计 | 83 | 张三 2023001 | 学分 4]\n[计算机基础"));
		assertFalse(d.shown().contains("Java"));
	}

	@Test
	public void teacherFailedPageEndsLoadingAndIsAskedAgain() throws Exception {
		Driver d = Driver.start();
		d.login("t001", "123456");
		d.tap("成绩查询");
		d.tap("院系").tap("信息工程学院").tap("年级").tap("2023级").tap("专业").tap("软件技术").tap("班级").tap("软件2301班");
		d.tap("学年学期").tap("确定");
		// a failed second page ends the footer's loading state
		d.tapFailing("apps/cjcxjt/scoreQuery", "加载更多");
		assertFalse(d.shown(), d.shown().contains("正在加载"));
		// and the retry asks for that page again
		d.tap("加载更多");
		assertTrue(d.shown(), d.shown().contains("[网页设计 | 90 | 李四 2023002 | 学分 2]"));
	}

	@Test
	public void studentFailedPageEndsLoadingAndIsAskedAgain() throws Exception {
		Driver d = Driver.start();
		d.login("2023001", "123456");
		d.tap("成绩查询").tap("学年学期").tap("确定");
		d.tapFailing("apps/cjcxjt/scoreQuery", "加载更多");
		assertFalse(d.shown(), d.shown().contains("正在加载"));
		d.tap("加载更多");
		assertTrue(d.shown(), d.shown().contains("[体育 | 良好 | 张三 2023001 | 学分 1]"));
	}
}
