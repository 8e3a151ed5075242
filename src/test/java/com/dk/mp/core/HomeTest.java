package com.dk.mp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dk.mp.core.activity.main.MainActivity;
import com.dk.mp.host.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	@Test
	public void startShowsHomeGridAndSlides() throws Exception {
		Driver d = Driver.start();
		System.out.println(d.screenText());
		assertTrue(d.top() instanceof MainActivity);
		assertTrue(d.shown().contains("[学校新闻]\n[黄页]\n[校园风光]\n[显示应用]"));
		assertTrue(d.shown(), d.shown().contains("新学期开学典礼隆重举行"));
	}
}
