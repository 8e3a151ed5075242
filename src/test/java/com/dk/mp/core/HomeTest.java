package com.dk.mp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.dk.mp.core.activity.HttpWebActivity;
import com.dk.mp.core.activity.main.MainActivity;
import com.dk.mp.core.activity.main.db.SlideDBHelper;
import com.dk.mp.core.app.AddAppActivity;
import com.dk.mp.core.app.App;
import com.dk.mp.core.app.AppManager;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.gridview.DragAdapter;
import com.dk.mp.host.Driver;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.StubServer;

/** The start and the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private final CoreSharedPreferencesHelper helper = new CoreSharedPreferencesHelper(RuntimeEnvironment.getApplication());

	@Test
	public void startShowsDefaultGridSlidesAndSavesTheOrder() throws Exception {
		Driver d = Driver.start();
		assertTrue(d.top() instanceof MainActivity);
		assertTrue(d.shown().contains("[学校新闻]\n[黄页]\n[校园风光]\n[显示应用]"));
		assertTrue(d.shown().contains("新学期开学典礼隆重举行"));
		assertTrue(helper.getValue("sortlist").contains("\"action\":\"addapps\""));
		// the cache was replaced by the server's slides
		assertEquals("校园运动会圆满落幕", new SlideDBHelper(d.top()).getSlideImageList().get(1).getTitle());
		assertEquals(View.GONE, d.top().findViewById(R.id.main_message_unread).getVisibility());
	}

	@Test
	public void dragReordersReleaseInPlaceEditsDeleteRemovesTapLeavesEditMode() throws Exception {
		Driver d = Driver.start().hold("学校新闻", "校园风光");
		assertTrue(helper.getValue("sortlist").indexOf("xyfg") < helper.getValue("sortlist").indexOf("xxxw"));
		// the order stays when the app is opened again
		d = Driver.start();
		assertTrue(d.shown().contains("[黄页]\n[校园风光]\n[学校新闻]\n[显示应用]"));

		d.hold("黄页", null);
		assertFalse(DragAdapter.canClick);
		d.tapId("黄页", "gragItemViewDelete");
		assertTrue(d.shown().contains("[校园风光]\n[学校新闻]\n[显示应用]"));
		assertFalse(helper.getValue("sortlist").contains("\"hy\""));

		d.hold("校园风光", null).tap("学校新闻");
		assertTrue(DragAdapter.canClick);
		assertTrue(d.top() instanceof MainActivity);

		// deleting the add tile puts it back at the end
		d.hold("显示应用", null).tapId("显示应用", "gragItemViewDelete");
		assertTrue(d.shown().contains("[校园风光]\n[学校新闻]\n[显示应用]\n消息"));
	}

	@Test
	public void tilesOpenByActionAddAppsOrUrlElseMessage() throws Exception {
		Driver d = Driver.start();
		d.tap("黄页");
		assertEquals("黄页暂未开放", d.toast());
		d.tap("显示应用");
		assertTrue(d.top() instanceof AddAppActivity);
		d.back().login("2023001", "123456").tap("信息公开");
		assertTrue(d.top() instanceof HttpWebActivity);
		WebView web = (WebView) d.top().findViewById(R.id.webview);
		assertEquals(HttpClientUtil.getUrl("xxgk.html"), shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void slideOpensItsPageUnreadFlagAndBackAsksToExit() throws Exception {
		Driver d = Driver.start().login("2023001", "123456");
		assertEquals(View.VISIBLE, d.top().findViewById(R.id.main_message_unread).getVisibility());
		d.tap("新学期开学典礼隆重举行");
		assertEquals("http://www.example.edu.cn/news/1", shadowOf((WebView) d.top().findViewById(R.id.webview)).getLastLoadedUrl());
		d.back().back();
		assertTrue(d.shown().contains("确定要退出吗?"));
		d.tap("确定");
		assertTrue(d.top().isFinishing());
	}

	@Test
	public void savedOrderIsPrunedToTheUsersAppsKeepingAddTile() throws Exception {
		Driver d = Driver.start().login("2023001", "123456");
		App gone = new App();
		gone.setAction("removed");
		App add = new App();
		add.setAction("addapps");
		App news = AppManager.getMyAppList(d.top()).get(0);
		helper.setValue("2023001sortlist", new Gson().toJson(Arrays.asList(gone, news, add)));
		List<App> list = AppManager.getMyAppList(d.top());
		assertEquals(Arrays.asList("xxxw", "addapps"), Arrays.asList(list.get(0).getAction(), list.get(1).getAction()));
		assertEquals(2, list.size());
	}

	@Test
	public void requestsCarryCredentialsExceptLoginAndBadBodiesParseToNull() throws Exception {
		Driver d = Driver.start();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rootUrl) + "apps/x", HttpClientUtil.getUrl("apps/x"));
		assertEquals("http://other/x", HttpClientUtil.getUrl("http://other/x"));
		assertNull(HttpClientUtil.getJSONObject(new ResponseInfo<String>("<html><body>error</body></html>")));
		assertNull(HttpClientUtil.getJSONObject(new ResponseInfo<String>("")));
		assertNull(HttpClientUtil.getJSONObject(new ResponseInfo<String>("not json")));
		final List<String> seen = new ArrayList<String>();
		StubServer.get().route("echo", r -> {
			seen.add(r.param("uid") + "/" + StubServer.decode(r.param("pwd")));
			return StubServer.wrap("ok", true);
		});
		RequestCallBack<String> none = new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		};
		HttpClientUtil.post("echo", null, none);
		d.settle();
		helper.setLoginMsg("2023001", "123456");
		HttpClientUtil.post("echo", null, none);
		d.settle();
		HttpClientUtil.get("echo", none);
		d.settle();
		StubServer.Api login = StubServer.get().route("login", StubServer.get().route("echo", null));
		HttpClientUtil.post("login", null, none);
		d.settle();
		StubServer.get().route("login", login);
		assertEquals(Arrays.asList("/", "2023001/123456", "2023001/123456", "/"), seen);
	}
}
