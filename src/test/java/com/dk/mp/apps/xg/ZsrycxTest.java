package com.dk.mp.apps.xg;

import static com.dk.mp.apps.news.NewsTest.online;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.host.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZsrycxTest {
	private static int rows(Driver d, int id) {
		return ((ListView) d.screen().findViewById(id)).getAdapter().getCount();
	}

	private static String text(Driver d, int id) {
		return ((TextView) d.screen().findViewById(id)).getText().toString();
	}

	@Test
	public void residentsPagedThenNarrowedByBuildingRoomAndClass() throws Exception {
		Driver d = Driver.start();
		d.login("t001", "123456");
		d.tap("住宿人员查询").tap("查询");
		assertEquals(5, rows(d, R.id.mRecyclerView));
		assertTrue(d.shown(), d.shown().contains("[张三 | 2023001 | 男 | 信息工程学院 软件技术 软件2301班 | 1号楼 101 1号床]"));
		d.tap("加载更多").tap("加载更多");
		assertEquals(11, rows(d, R.id.mRecyclerView));
		assertEquals(View.GONE, d.screen().findViewById(R.id.xlistview_footer_hint).getVisibility());

		d.tap("楼栋").tap("2号楼").tap("查询");
		assertEquals(4, rows(d, R.id.mRecyclerView));
		d.tap("房间号").tap("202").tap("查询");
		assertTrue(d.shown().contains("[王静 | 2023010 | 女 | 机电工程学院 机械制造与自动化 机械2301班 | 2号楼 202 1号床]"));
		assertEquals(1, rows(d, R.id.mRecyclerView));

		// a new building clears the room; the class list follows the major; a new college clears major and class
		d.tap("楼栋").tap("1号楼");
		assertEquals("", text(d, R.id.fjh));
		d.tap("院系").tap("信息工程学院").tap("专业").tap("软件技术").tap("班级");
		assertTrue(d.shown().contains("[软件2301班]\n[软件2302班]\n"));
		assertFalse(d.shown().contains("网络2301班"));
		d.tap("软件2301班");
		assertEquals(3, rows(d, R.id.mRecyclerView));
		assertTrue(d.shown().contains("[王五 |"));
		d.tap("院系").tap("机电工程学院");
		assertEquals("", text(d, R.id.zy) + text(d, R.id.bj));

		d.type("name", "无此人").tap("查询");
		assertTrue(d.shown().contains("搜索无结果"));
	}

	@Test
	public void studentSearchByNameOrNumber() throws Exception {
		Driver d = Driver.start();
		d.login("t001", "123456");
		d.tap("学生信息查询");
		d.type("name", "").search();
		assertEquals("请输入学生姓名/学号", d.toast());
		d.type("name", "王").search();
		assertTrue(d.shown(), d.shown().contains("[王五 | 2023003 | 男 | 2023级 | 信息工程学院 | 软件技术 | 软件2301班 | 班主任： | 王辅导员 | 13900000001]"));
		assertEquals(2, rows(d, R.id.listview));
		d.type("name", "2023012").search();
		assertTrue(d.shown().contains("[陈明 | 2023012 |"));
		assertEquals(1, rows(d, R.id.listview));
	}

	@Test
	public void failedPageOfResidentsLoadedAgain() throws Exception {
		Driver d = Driver.start();
		d.login("t001", "123456");
		d.tap("住宿人员查询").tap("查询");
		online(false);
		d.tap("加载更多");
		online(true);
		d.tapFailing("apps/zsscx/xscx", "加载更多");
		assertEquals(5, rows(d, R.id.mRecyclerView));
		d.tap("加载更多");
		assertEquals(10, rows(d, R.id.mRecyclerView));
		assertTrue(d.shown(), d.shown().contains("[孙八 | 2023006 |"));
	}
}
