package com.dk.mp.apps.xyrl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dk.mp.core.view.DetailView;
import com.dk.mp.host.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XyrlTest {
	private static String detail(Driver d) {
		return shadowOf(((DetailView) d.top().findViewById(R.id.content)).getWebView()).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void entriesInDateOrderTheirDetailAndTheNotes() throws Exception {
		Driver d = Driver.start();
		d.login("t001", "123456");
		d.tap("校历");
		for (int i = 0; i < 100 && !d.shown().contains("期末考试"); i++) {
			Thread.sleep(25);
			d.settle();
		}
		assertTrue(d.shown(), d.shown().contains("[秋季学期开学 | 2026-09-01]\n[元旦放假 | 2027-01-01]\n[期末考试 | 2027-01-04 至 2027-01-15]"));
		d.tap("期末考试");
		assertTrue(detail(d).contains("各专业期末考试周"));
		d.back().tap("备注");
		assertTrue(detail(d).contains("<p>法定节假日按国务院办公厅通知执行。</p>"));
	}
}
