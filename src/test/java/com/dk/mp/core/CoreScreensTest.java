package com.dk.mp.core;

import static com.dk.mp.apps.news.NewsTest.online;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.InputType;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.dk.mp.core.activity.HttpWebActivity;
import com.dk.mp.core.activity.SettingAboutActivity;
import com.dk.mp.core.activity.main.MainActivity;
import com.dk.mp.core.activity.user.UserInfoActivity;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.host.Driver;
import com.dk.mp.main.message.MyMessageActivity;
import com.dk.mp.main.message.adapter.MyMessageAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stub.StubServer;

/** The core screens, each reached from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class CoreScreensTest {
	private final CoreSharedPreferencesHelper helper = new CoreSharedPreferencesHelper(RuntimeEnvironment.getApplication());

	@Test
	public void loginChecksEmptyAndWrongInputTogglesPasswordAndShowsTheUsersApps() throws Exception {
		Driver d = Driver.start().tap("设置").tap("点击登录").tap("登录");
		assertEquals("用户名和密码不能为空", d.toast());
		d.type("uid", "2023001").type("psw", "wrong").tap("登录");
		assertEquals("用户名或密码错误", d.toast());
		d.tap("显示密码");
		EditText psw = (EditText) d.top().findViewById(R.id.psw);
		assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, psw.getInputType() & InputType.TYPE_MASK_VARIATION);
		assertTrue(d.shown().contains("隐藏密码"));
		d.type("psw", "123456").tap("登录");
		assertTrue(d.shown().contains("张三\n院系：信息工程学院"));
		assertEquals("2023001", helper.getLoginMsg().getUid());
		assertEquals("2023001", JPushInterface.getAlias());
		d.tap("张三");
		assertTrue(d.top() instanceof UserInfoActivity);
		assertTrue(d.shown().contains("软件2301班"));
		d.back().back();
		assertTrue(d.shown().contains("[成绩查询]"));
	}

	@Test
	public void settingsSwitchesPushClearsCacheChecksVersionAndShowsAbout() throws Exception {
		Driver d = Driver.start().tap("设置").tapId(null, "checkbox_settting");
		assertTrue(JPushInterface.isPushStopped(d.top()));
		assertEquals("false", helper.getValue("PREFS_OPEN"));
		d.tapId(null, "checkbox_settting");
		assertFalse(JPushInterface.isPushStopped(d.top()));
		assertEquals("true", helper.getValue("PREFS_OPEN"));

		File cached = new File(d.top().getCacheDir(), "old.tmp");
		assertTrue(cached.createNewFile());
		d.tap("清除缓存").tap("确定");
		assertEquals("清除缓存成功!", d.toast());
		assertFalse(cached.exists());

		d.tap("检查更新");
		assertEquals("您已经是最新版本", d.toast());
		File table = File.createTempFile("t_version", ".json");
		Files.write(table.toPath(), ("[{\"ROW_CODE\":2,\"ROW_NAME\":\"2.0\",\"ROW_INFO\":\"修复问题\",\"URL\":\"http://example.edu.cn/app.apk\","
				+ "\"PACKAGENAME\":\"" + d.top().getPackageName() + "\"},{\"ROW_CODE\":1,\"ROW_NAME\":\"1.0\",\"PACKAGENAME\":\"" + d.top().getPackageName() + "\"}]").getBytes(StandardCharsets.UTF_8));
		System.setProperty("bmob.table.T_VERSION", table.getPath());
		try {
			d.tap("检查更新");
		} finally {
			System.clearProperty("bmob.table.T_VERSION");
		}
		assertTrue(d.shown().contains("发现新版本(2.0)\n修复问题"));
		d.tap("取消").tap("关于我们");
		assertTrue(d.top() instanceof SettingAboutActivity);
		assertTrue(d.shown().contains("移动校园 版本：1.0"));
	}

	@Test
	public void addAppsOffersTilesNotOnTheGridAndAddsTheChosenOne() throws Exception {
		Driver d = Driver.start().login("2023001", "123456").hold("学校新闻", null).tapId("学校新闻", "gragItemViewDelete");
		assertFalse(d.shown().contains("[学校新闻]"));
		d.tap("显示应用");
		assertEquals("[学校新闻]\n", d.shown().substring(d.shown().indexOf('[')));
		d.tap("学校新闻").tap("确定");
		assertTrue(d.top() instanceof MainActivity);
		assertTrue(d.shown().contains("[住宿生统计]\n[学校新闻]\n[显示应用]"));
	}

	@Test
	public void appsByCategoryShowOneTabEachListingItsApps() throws Exception {
		Driver d = Driver.start().login("2023001", "123456").tap("应用");
		assertTrue(d.shown(), d.shown().contains("校园资讯\n教务学习\n办公\n学生事务"));
		d.tap("办公");
		assertTrue(d.shown(), d.shown().contains("[办公中心]\n[最新待办]\n[会议安排]"));
		d.tap("校园资讯").tap("信息公开");
		assertTrue(d.top() instanceof HttpWebActivity);
	}

	@Test
	public void messagesPageFromTheServerAndShowTheCacheOffline() throws Exception {
		Driver d = Driver.start().login("2023001", "123456");
		for (int i = 10; i < 20; i++) {
			JsonObject m = new JsonObject();
			m.addProperty("userId", "2023001");
			m.addProperty("title", "通知" + i);
			m.addProperty("time", "2025-12-" + i + " 08:00");
			StubServer.get().table("messages").add(m);
		}
		d.tap("消息");
		MyMessageActivity messages = (MyMessageActivity) d.top();
		assertTrue(messages.mListView.getAdapter() instanceof MyMessageAdapter);
		assertEquals(1, messages.mListView.getHeaderViewsCount());
		assertEquals(10, messages.mListView.getAdapter().getCount());
		assertTrue(d.shown(), d.shown().contains("消息\n[成绩已发布"));
		online(false);
		d.tap("加载更多");
		online(true);
		d.tap("加载更多");
		assertEquals(12, messages.mListView.getAdapter().getCount());
		assertTrue(d.shown().contains("[通知10 | 2025-12-10 08:00]"));
		d.back();
		ConnectivityManager cm = (ConnectivityManager) d.top().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		d.tap("消息");
		assertEquals(12, ((MyMessageActivity) d.top()).mListView.getAdapter().getCount());
	}

	@Test
	public void openedPushNotificationShowsTheMessages() throws Exception {
		Driver d = Driver.start().login("2023001", "123456");
		JPushInterface.openNotification(d.top(), "成绩已发布", null);
		d.settle();
		assertTrue(d.top() instanceof MyMessageActivity);
		assertTrue(d.shown().contains("成绩已发布"));
	}
}
