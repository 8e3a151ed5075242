package com.dk.mp.apps.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.dk.mp.host.Driver;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
	private static NetworkInfo online;

	public static void online(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		online = online != null ? online : cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(on ? online : null);
	}

	public static String url(Driver d) {
		return shadowOf((WebView) d.top().findViewById(R.id.webview)).getLastLoadedUrl();
	}

	/** The file the last opened attachment names; null when none opened. Downloads start from a worker thread. */
	public static String opened(Driver d) throws Exception {
		for (int i = 0; i < 40 && d.unanswered.isEmpty(); i++) {
			Thread.sleep(25);
			d.settle();
		}
		return d.unanswered.isEmpty() ? null : d.unanswered.remove(0).getData().getPath();
	}

	@Test
	public void newsOpensItsPageRelativeUrlUnderRootUrl() throws Exception {
		Driver d = Driver.start().tap("学校新闻");
		assertTrue(d.shown(), d.shown().contains("[校园运动会圆满落幕 | 2024-10-28 16:00]"));
		d.tap("校园运动会圆满落幕");
		assertEquals(d.top().getString(R.string.rootUrl) + "apps/xxxw/view?id=n2", url(d));
		d.back().tap("新学期开学典礼隆重举行");
		assertEquals("http://www.example.edu.cn/news/1", url(d));
	}

	@Test
	public void offlineListComesFromCachedFirstPage() throws Exception {
		Driver d = Driver.start();
		online(false);
		assertTrue(d.tap("学校新闻").shown().contains(d.top().getString(R.string.core_no_net)));
		online(true);
		d.back().tap("学校新闻").back();
		online(false);
		assertTrue(d.tap("学校新闻").shown().contains("[校园运动会圆满落幕 | 2024-10-28 16:00]"));
		assertEquals(d.top().getString(R.string.net_no2), d.toast());
	}

	@Test
	public void offlineLoadMoreAndRefreshStopAndKeepTheNextPage() throws Exception {
		Driver d = Driver.start();
		for (int i = 1; i <= 22; i++) {
			JsonObject row = StubServer.get().row("news", "id", "n1").deepCopy();
			row.addProperty("id", "old" + i);
			row.addProperty("name", String.format("旧闻%02d", i));
			row.addProperty("publishTime", String.format("2024-01-%02d 08:00", i));
			StubServer.get().table("news").add(row);
		}
		d.tap("学校新闻");
		online(false);
		assertTrue(d.pull("校园运动会圆满落幕").shown(), d.shown().contains("[旧闻06 |") && !d.shown().contains("正在刷新"));
		online(true);
		d.back().tap("学校新闻");
		online(false);
		assertTrue(d.tap("加载更多").shown(), d.shown().contains("加载更多"));
		online(true);
		assertTrue(d.tap("加载更多").shown(), d.shown().contains("[旧闻05 |") && d.shown().contains("[旧闻01 |"));
	}
}
