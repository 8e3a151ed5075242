package com.dk.mp.core.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dk.mp.core.R;
import com.dk.mp.core.activity.HttpWebActivity;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.activity.SettingActivity;
import com.dk.mp.core.activity.dialog.AlertDialog;
import com.dk.mp.core.activity.dialog.MsgDialog;
import com.dk.mp.core.activity.main.db.SlideDBHelper;
import com.dk.mp.core.activity.main.entity.SlideNews;
import com.dk.mp.core.activity.main.http.SlideHttpUtil;
import com.dk.mp.core.app.AddAppActivity;
import com.dk.mp.core.app.App;
import com.dk.mp.core.app.AppManager;
import com.dk.mp.core.app.AppsTabActivity;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.util.BroadcastUtil;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.gridview.DragAdapter;
import com.dk.mp.core.view.gridview.DragGridView;
import com.dk.mp.main.message.MyMessageActivity;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：幻灯片、可拖动排序的应用网格，以及消息、应用、设置入口
 */
public class MainActivity extends MyActivity implements AdapterView.OnItemClickListener {
	private Context context = this;
	private CoreSharedPreferencesHelper helper;
	private DragGridView grid;
	private DragAdapter adapter;
	private List<App> list;
	private ViewPager pager;
	private TextView slideTitle;
	private List<SlideNews> slides = new ArrayList<SlideNews>();

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			initApps();
			getUnread();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mp_main);
		helper = new CoreSharedPreferencesHelper(context);
		grid = (DragGridView) findViewById(R.id.grid);
		grid.setOnItemClickListener(this);
		pager = (ViewPager) findViewById(R.id.slide_pager);
		slideTitle = (TextView) findViewById(R.id.slide_title);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				slideTitle.setText(slides.get(position).getTitle());
			}
		});
		slideTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openSlide(slides.get(pager.getCurrentItem()));
			}
		});
		findViewById(R.id.main_message).setOnClickListener(new Entry(MyMessageActivity.class));
		findViewById(R.id.main_apps).setOnClickListener(new Entry(AppsTabActivity.class));
		findViewById(R.id.main_setting).setOnClickListener(new Entry(SettingActivity.class));
		initApps();
		showSlides(new SlideDBHelper(context).getSlideImageList());
		getSlides();
		getUnread();
		BroadcastUtil.registerReceiver(context, receiver, new String[] { "apps", "user" });
	}

	/**
	 * 底部入口：消息、应用、设置
	 */
	private class Entry implements View.OnClickListener {
		private Class<?> cls;

		Entry(Class<?> cls) {
			this.cls = cls;
		}

		@Override
		public void onClick(View v) {
			startActivity(new Intent(context, cls));
		}
	}

	/**
	 * 我的应用，末尾为“显示应用”；首次显示及每次拖动、删除后保存顺序
	 */
	private void initApps() {
		list = AppManager.getMyAppList(context);
		if (list.isEmpty() || !"addapps".equals(list.get(list.size() - 1).getAction())) {
			App app = new App();
			app.setName("显示应用");
			app.setAction("addapps");
			app.setIcon("icon_addapp");
			list.add(app);
		}
		adapter = new DragAdapter(context, list, helper);
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				saveApps();
			}
		});
		grid.setAdapter(adapter);
		saveApps();
	}

	private void saveApps() {
		String key = helper.getLoginMsg() == null ? "sortlist" : helper.getLoginMsg().getUid() + "sortlist";
		helper.setValue(key, new Gson().toJson(list));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!DragAdapter.canClick) {
			// 退出编辑状态
			DragGridView.startDragPosition = -1;
			DragGridView.endDragPosition = -2;
			DragAdapter.canClick = true;
			adapter.notifyDataSetChanged();
			return;
		}
		App app = adapter.getItem(position);
		if (!"hide".equals(app.getName())) {
			startApp(context, app);
		}
	}

	/**
	 * 打开应用：addapps为添加应用，其余按action隐式启动(附带title)，无界面时打开url
	 */
	public static void startApp(Context context, App app) {
		if ("addapps".equals(app.getAction())) {
			context.startActivity(new Intent(context, AddAppActivity.class));
			return;
		}
		Intent intent = new Intent(app.getAction());
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setPackage(context.getPackageName());
		intent.putExtra("title", app.getName());
		if (context.getPackageManager().resolveActivity(intent, 0) != null) {
			context.startActivity(intent);
		} else if (StringUtils.isNotEmpty(app.getUrl())) {
			openUrl(context, app.getName(), app.getUrl());
		} else {
			MsgDialog.show(context, app.getName() + "暂未开放");
		}
	}

	private static void openUrl(Context context, String title, String url) {
		Intent intent = new Intent(context, HttpWebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", HttpClientUtil.getUrl(url));
		context.startActivity(intent);
	}

	private void openSlide(SlideNews slide) {
		openUrl(context, slide.getTitle(), slide.getContent());
	}

	private void showSlides(List<SlideNews> list) {
		slides = list;
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return slides.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				final SlideNews slide = slides.get(position);
				ImageView image = new ImageView(context);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setImageResource(R.drawable.core_slide_default);
				ImageLoader.getInstance().displayImage(slide.getImage(), image);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openSlide(slide);
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		slideTitle.setText(slides.isEmpty() ? "" : slides.get(0).getTitle());
	}

	private void getSlides() {
		HttpClientUtil.post("apps/slide/list", null, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				List<SlideNews> list = SlideHttpUtil.getNewsList(responseInfo);
				new SlideDBHelper(context).delete();
				new SlideDBHelper(context).insertTable(list);
				showSlides(list);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	private void getUnread() {
		HttpClientUtil.post("xpush/unread", null, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				findViewById(R.id.main_message_unread).setVisibility(SlideHttpUtil.hasUnreadMessages(responseInfo) ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog(context, helper).exitApp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(context);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
		JPushInterface.onPause(context);
	}

	@Override
	protected void onDestroy() {
		BroadcastUtil.unregisterReceiver(context, receiver);
		super.onDestroy();
	}
}
