package com.dk.mp.apps.xyfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.dk.mp.host.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class XyfgTest {
	@Test
	public void categoriesImagesAndPager() throws Exception {
		Driver d = Driver.start();
		d.login("2023001", "123456");
		d.tap("校园风光");
		assertTrue(d.shown(), d.shown().contains("校园美景\n教学楼宇"));
		d.tap("校园美景");
		assertTrue(d.shown(), d.shown().contains("[樱花大道]\n[镜湖春色]\n[银杏广场]"));
		d.tap("镜湖春色");
		ViewPager pager = (ViewPager) d.top().findViewById(R.id.viewpager);
		assertEquals("2/3", d.top().getTitle());
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(2);
		assertEquals("3/3", d.top().getTitle());
	}

	@Test
	public void emptyCategories() throws Exception {
		Driver d = Driver.start();
		StubServer.get().table("xyfg_types").asList().clear();
		d.tap("校园风光");
		assertTrue(d.shown(), d.shown().contains("暂无数据"));
	}
}
