package com.dk.mp.apps.ykt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dk.mp.core.view.textview.DetailView;
import com.dk.mp.host.Driver;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class YktTest {
	@Test
	public void cardAndMonthTexts() throws Exception {
		Driver d = Driver.start();
		d.login("2023001", "123456");
		// one record, this month, whatever the date
		Calendar c = Calendar.getInstance();
		JsonObject row = new JsonObject();
		row.addProperty("cardNo", "100231");
		row.addProperty("time", new SimpleDateFormat("yyyy-MM").format(c.getTime()) + "-01 08:00");
		row.addProperty("place", "第一食堂");
		row.addProperty("money", "-9.00");
		StubServer.get().table("ykt_records").asList().clear();
		StubServer.get().table("ykt_records").add(row);
		d.tap("校园卡");
		assertTrue(d.shown(), d.shown().contains("卡号：100231\n余额：86.50元"));
		String month = new SimpleDateFormat("yyyy年MM月").format(c.getTime());
		d.tap(month);
		assertEquals(month, d.top().getTitle());
		assertTrue(text(d).contains("-01 08:00 第一食堂 -9.00元"));
		d.back();
		c.add(Calendar.MONTH, -5);
		d.tap(new SimpleDateFormat("yyyy年MM月").format(c.getTime()));
		assertEquals("<p>本月暂无消费记录</p>", text(d));
	}

	private static String text(Driver d) {
		return shadowOf(((DetailView) d.top().findViewById(R.id.content)).getWebView()).getLastLoadDataWithBaseURL().data;
	}
}
