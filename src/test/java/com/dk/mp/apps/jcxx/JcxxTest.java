package com.dk.mp.apps.jcxx;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dk.mp.core.view.textview.DetailView;
import com.dk.mp.host.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
