/*
 * Shows statistics for the stored `tjSslId` value in three tabs: by day, by week and by month.
 * Each tab hosts a `WsjcTjDetailActivity`, and the activity tells it what to load by calling
 * `setType` and then `setData` with a parameter map built by `getMap`. The current day, week and
 * month are kept in fields. They are changed by the radio strip, by picker activities whose
 * results arrive in `onActivityResult`, and by `RefreshWeekTj` events from EventBus. The week
 * options come from the server through `getWeeks` and are cached in `mWeeks`. When no `tjSslId` is
 * stored, `onCreate` redirects to the chooser and finishes instead of building the tabs.
 */
package com.dk.mp.apps.xg.ui.sswstj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.entity.Common;
import com.dk.mp.apps.xg.entity.GsonData;
import com.dk.mp.apps.xg.event.RefreshWeekTj;
import com.dk.mp.core.activity.dialog.MsgDialog;
import com.dk.mp.core.entity.LoginMsg;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.SlideBg;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.core.util.TimeUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class WsjcTjTabActivity extends TabActivity {
	private TabHost tabHost;
	private RadioGroup radioGroup;
	private RelativeLayout tabLayout;
	private Context mContext;
	/**
	 * Width of one tab, set in `setTabs` as screen width divided by the tab count. The indicator
	 * bar is positioned at multiples of it.
	 */
	public int avgWidth = 0;
	/**
	 * Current left offset of the indicator bar. For example, with a 1080px screen and three tabs,
	 * avgWidth is 360, so checking tab 2 slides the bar from here to 720.
	 */
	public int startX = 0;
	private LinearLayout dropdown;
	TextView textView;

	LoginMsg loginMsg;
	private CoreSharedPreferencesHelper preference;

	private ImageView dropdown_img;
	/**
	 * Week options from the server. Empty until `getWeeks` succeeds, and cleared and refilled on
	 * each success. Passed both to the week picker and to the detail tab.
	 */
	List<Common> mWeeks = new ArrayList<Common>();
	List<String> weekList = new ArrayList<String>();
	private String semesterid;
	private String semestername;
	private String day;
	private String month;
	/**
	 * Stays empty until the first week list arrives or a week is picked.
	 */
	private String weekid = "";
	private String weekname = "";
	private String sslId = "";
	private Button qiehuan;
	private TextView bar;
	/**
	 * Mirrors the checked radio id. `setTabs` gives the radios ids 0 to n-1, so the id doubles as
	 * the tab index.
	 */
	private int tabSelect = 0;
	
	static Activity instance;
	/**
	 * Relies on each radio's id equalling its index and its tag equalling the `TabHost` tag, since
	 * both are built as i and i+"" in `setTabs`.
	 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			for (int i = 0; i < radioGroup.getChildCount(); i++) {
				RadioButton radio = (RadioButton) radioGroup.getChildAt(i);
				if (checkedId == radio.getId()) {
					tabHost.setCurrentTabByTag(radio.getTag().toString());
					radio.setTextColor(getResources().getColor(R.color.tab_selected));
					// Slides the bar from its last position to the checked tab. It then stores the
					// new offset so the next slide starts from there.
					SlideBg.moveFrontBg(bar, startX, avgWidth * checkedId, 0, 0);
					startX = avgWidth * checkedId;
				} else {
					radio.setTextColor(getResources().getColor(R.color.tab_unselected));
				}
			}
			// The loop above already switched tabs, so `getCurrentActivity` below returns the
			// detail activity of the newly selected tab.
			tabSelect = checkedId;
			if(tabSelect == 0){
				setTitle(day);
				WsjcTjDetailActivity act = (WsjcTjDetailActivity) getCurrentActivity();
				act.setType("day");
				act.setData(getMap("day", day, sslId), null);
			}else if(tabSelect == 1){
				// Before any week list has loaded, the title falls back to the launch title, and
				// `weekid` may still be empty when the data is requested.
				if(mWeeks.size() == 0){
					weekname = getIntent().getStringExtra("title");
				} 
				setTitle(weekname);
				WsjcTjDetailActivity act = (WsjcTjDetailActivity) getCurrentActivity();
				act.setType("week");
				act.setData(getMap("week", weekid, sslId), mWeeks);
			}else if(tabSelect == 2){
				// The title depends on the network: the current month when online, the launch
				// title otherwise.
				if (DeviceUtil.checkNet(mContext)) {
					setTitle(TimeUtils.getCurrMonth());
				}else{
					setTitle(getIntent().getStringExtra("title"));
				}
				WsjcTjDetailActivity act = (WsjcTjDetailActivity) getCurrentActivity();
				act.setType("month");
				// Uses the current month rather than the `month` field, so switching back to this
				// tab discards an earlier month pick.
				act.setData(getMap("month", TimeUtils.getCurrMonth(), sslId), null);
			}
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_wsjc_tab);
		mContext = this;
		instance = this;
		preference = new CoreSharedPreferencesHelper(mContext);
		// Registers so that `onCurrentWeek` receives `RefreshWeekTj` events. `mContext` is this
		// activity, and `onDestroy` removes the registration.
		if(!EventBus.getDefault().isRegistered(mContext)){
			EventBus.getDefault().register(mContext);
		}
		// Without a stored `tjSslId`, opens the chooser with styles "-1" and finishes. None of the
		// views or fields below are set up on that path.
		if(TextUtils.isEmpty(preference.getValue("tjSslId"))){
			Intent intent = new Intent(this,WsjcChooseSslActivity.class);
			intent.putExtra("styles", "-1");
			startActivity(intent);
			finish();
		}else{
			//周次列表、月份、日期
			day = TimeUtils.getToday();
			initView();
			// Passing true wires the back button to finish. The title text itself is replaced by
			// the day just below.
			setTitle(getIntent().getStringExtra("title"),true);
			List<String> tabList = new ArrayList<String>();
			tabList.add("按日统计");
			tabList.add("按周统计");
			tabList.add("按月统计");
			List<Intent> intentList = new ArrayList<Intent>();
			intentList.add(new Intent(this, WsjcTjDetailActivity.class));
			intentList.add(new Intent(this, WsjcTjDetailActivity.class));
			intentList.add(new Intent(this, WsjcTjDetailActivity.class));
			// All three tabs run the same detail activity. Only the type and map passed later tell
			// them apart.
			setTabs(tabList, intentList);
			qiehuan.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(WsjcTjTabActivity.this,WsjcChooseSslActivity.class);
					// Style "0" opens the chooser without finishing this screen, unlike the "-1"
					// path above.
					intent.putExtra("styles", "0");
					startActivity(intent);
				}
			});
			loginMsg = preference.getLoginMsg();
			sslId = preference.getValue("tjSslId");
			setTitle(day);
			// Right after the tabs are added, the current tab is tab 0, the day tab, so it is
			// loaded with today's date.
			WsjcTjDetailActivity act = (WsjcTjDetailActivity) getCurrentActivity();
			act.setType("day");
			act.setData(getMap("day", day,sslId), null);
			// Argument 1 only fills `mWeeks` and the default week, without opening the picker.
			getWeeks(1);
		}
	}
	@Override
    protected void onDestroy() {
        //取消注册
        if(EventBus.getDefault().isRegistered(this)){
        	EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
	protected void initView() {
		textView=(TextView)findViewById(R.id.title);
		qiehuan=(Button)findViewById(R.id.qiehuan);
		dropdown_img = (ImageView) findViewById(R.id.dropdown_img);
		dropdown=(LinearLayout)findViewById(R.id.dropdown);
		tabHost = getTabHost();
		bar = (TextView) findViewById(R.id.bar);
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		tabLayout = (RelativeLayout) findViewById(R.id.tabLayout);
		radioGroup.setOnCheckedChangeListener(checkedChangeListener);
		// Does nothing while offline. Otherwise it opens the picker for the selected tab. Request
		// codes 4 (day), 1 (week) and 2 (month) must match the cases in `onActivityResult`.
		dropdown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DeviceUtil.checkNet(mContext)) {
					if(tabSelect == 0){
						Intent time=new Intent();
		    			// Starts the date picker by class name, passing the current day so it
		    			// opens on that date.
		    			time.setClassName(mContext,"com.dk.mp.apps.ssbg.ui.DatePickActivity");
		    			time.putExtra("date", day);
		    			startActivityForResult(time, 4);
			        	overridePendingTransition(R.anim.push_up_in, 0);
					} else if(tabSelect == 1){
						if (mWeeks.size() > 0) {
							Intent intent = new Intent(mContext, WsjcTjWeekPickActivity.class);
							// Passes the detail tab's current week index so the picker can start
							// there.
							intent.putExtra("index",((WsjcTjDetailActivity)getCurrentActivity()).getCurrentWeek());
							Bundle mBundbundle = new Bundle();
							mBundbundle.putSerializable("kfs", (Serializable) mWeeks);
							intent.putExtras(mBundbundle);
							startActivityForResult(intent, 1);
							overridePendingTransition(R.anim.push_up_in, 0);
						} else {
							// Argument 2 fetches the weeks first and then opens the picker from
							// the success callback.
							getWeeks(2);
						}
					} else if(tabSelect == 2){
						Intent intent2 = new Intent(mContext, WsjcTjMonthPickActivity.class);
						startActivityForResult(intent2, 2);
						overridePendingTransition(R.anim.push_up_in, 0);
					}
				}
			}
		});
	}
	
	/**
	 * `POSTING` runs this on the thread that posted the event. Out-of-range indexes, including any
	 * index while `mWeeks` is empty, are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onCurrentWeek(RefreshWeekTj refreshWeekTj) {
		if(refreshWeekTj.index>=0 && refreshWeekTj.index < mWeeks.size()){
			weekid = mWeeks.get(refreshWeekTj.index).getId();
			weekname = mWeeks.get(refreshWeekTj.index).getName();
			setTitle(weekname);
			WsjcTjDetailActivity act = (WsjcTjDetailActivity) getCurrentActivity();
			act.setType("week");
			act.setData(getMap("week", weekid, sslId), mWeeks);
		}
    }
	public void setTabs(List<String> tabList, List<Intent> intenList) {

		// Integer division, so any remainder pixels are left over. For example, 1081 / 3 gives
		// tabs 360 wide.
		int weith = DeviceUtil.getScreenWidth(this) / tabList.size();
		avgWidth = weith;
		bar.setWidth(weith);
		for (int i = 0; i < tabList.size(); i++) {

			// The tag and indicator are i+"", the same strings later set as radio tags. The
			// checked-change listener looks tabs up through them.
			TabHost.TabSpec setIndicator = tabHost.newTabSpec(i + "").setIndicator(i + "").setContent(intenList.get(i));
			tabHost.addTab(setIndicator);
			RadioButton radio = new RadioButton(this);
			radio.setTextSize(13);
			radio.setButtonDrawable(R.drawable.touming);
			radio.setText(tabList.get(i));
			radio.setTag(i + "");
			if (0 == i) {
				radio.setTextColor(getResources().getColor(R.color.tab_selected));
			} else {
				radio.setTextColor(getResources().getColor(R.color.tab_unselected));
			}
			radio.setId(i);
			radio.setSingleLine();
			radio.setGravity(Gravity.CENTER);
			radio.setWidth(weith);
			radioGroup.addView(radio);
		}
		// A single tab needs no switcher, so the strip is hidden.
		if (tabList.size() <= 1) {
			tabLayout.setVisibility(View.GONE);
		}
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(checkedChangeListener);
	}
	/**
	 * Failures in `setText` or while looking up the back button are silently ignored. True makes
	 * back finish the activity, and false hides the back button.
	 */
	public void setTitle(String title,boolean type){
		try {
			textView.setText(title);
		} catch (Exception e) {
		}
		
		if(type){
			 try {
				Button bback=(Button)findViewById(R.id.back);
				bback.setOnClickListener(new View.OnClickListener() {
				    @Override
				    public void onClick(View v) {
				        finish();
				    }
				});
			} catch (Exception e) {
			}
		}else{
			try {
				Button bback=(Button)findViewById(R.id.back);
				bback.setVisibility(View.GONE);
			} catch (Exception e) {
			}
		}
	}
	public void showMessage(String msg) {
		MsgDialog.show(this, msg);
	}

	public void getWeeks(final int what) {
		// Posts with no parameters. `onFailure` and every failed branch below show the same
		// failure message.
		HttpClientUtil.post("apps/sswsdftj/week", null, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException ex, String msg) {
				showMessage("获取周次失败");
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
				try {
					if (json!= null) {
						// Expects an envelope with a numeric code and a data list of `Common`
						// items. Only code 200 counts as success.
						GsonData<Common> gsonData = new Gson().fromJson(json.toString(), new TypeToken<GsonData<Common>>() {}.getType());
						if (200==gsonData.getCode()) {
							List<Common> weeks = gsonData.getData();
							// The first returned week becomes the default selection. Each
							// successful call replaces mWeeks, so repeated calls leave no
							// duplicates.
							if (weeks.size() > 0) {
								weekname = weeks.get(0).getName();
								weekid = weeks.get(0).getId();
								dropdown_img.setVisibility(View.VISIBLE);
								mWeeks.clear();
								mWeeks.addAll(weeks);
								// This picker launch sends no "index" extra, unlike the one in the
								// dropdown handler.
								if (what == 2) {
									if (mWeeks.size() > 0) {
										Intent intent = new Intent(mContext, WsjcTjWeekPickActivity.class);
										Bundle mBundbundle = new Bundle();
										mBundbundle.putSerializable("kfs", (Serializable) mWeeks);
										intent.putExtras(mBundbundle);
										startActivityForResult(intent, 1);
										overridePendingTransition(R.anim.push_up_in, 0);
									} else {
										showMessage("未获取到周次选项");
									}
								}
							} else {
								showMessage("获取周次失败");
							}
						} else {
							showMessage("获取周次失败");
						}
					} else {
						showMessage("获取周次失败");
					}
				}  catch (Exception e) {
					e.printStackTrace();
					// Parse or cast errors end up here and show the same failure message as a
					// network failure.
					showMessage("获取周次失败");
				}
			}
		});
	};
	/**
	 * 重新设置标题
	 */
	public void setTitle(String text) {
		textView.setText(text);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		// The week picker returns the id under "kfsid" and the display name under "kfs".
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				weekid = intent.getStringExtra("kfsid");
				weekname = intent.getStringExtra("kfs");
				setTitle(weekname);
				WsjcTjDetailActivity act = (WsjcTjDetailActivity) getCurrentActivity();
				act.setType("week");
				act.setData(getMap("week", weekid, sslId), mWeeks);
			}
			break;
		case 2:
			if (resultCode == Activity.RESULT_OK) {
				// The returned "date" goes to `getMap` as a month key, so `getMonthBegin` and
				// `getMonthEnd` parse it with the "yyyy-MM" pattern.
				month = intent.getStringExtra("date");
				setTitle(month);
				WsjcTjDetailActivity act = (WsjcTjDetailActivity) getCurrentActivity();
				act.setType("month");
				act.setData(getMap("month", month, sslId), null);
			}
			break;
		case 4:
			if (resultCode == Activity.RESULT_OK) {
				// The picked day is remembered, so switching back to the day tab later reloads
				// this date rather than today.
				day = intent.getStringExtra("date");
				setTitle(day);
				WsjcTjDetailActivity act = (WsjcTjDetailActivity) getCurrentActivity();
				act.setType("day");
				act.setData(getMap("day", day, sslId), null);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * The month type sends a start and end date, `kssj` and `jssj`, derived from the key. Day and
	 * week send the key unchanged. For example, a February key in a leap year yields `kssj` on day
	 * 01 and `jssj` on day 29 of that month.
	 */
	public Map<String, String> getMap(String type,String key,String sslId){
		Map<String, String> ds = new ArrayMap<String, String>();
		ds.put("type", type);
		ds.put("sslId", sslId);
		if(TextUtils.equals(type, "month")){
			ds.put("kssj", getMonthBegin(key));
			ds.put("jssj", getMonthEnd(key));
		}else{
			ds.put("key", key);
		}
		return ds;
	}
	
	/**
	 * 获取传入月份的第一天
	 * 
	 * @param monthDate
	 *            :yyyy-MM
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getMonthBegin(String monthDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Date date = null;
		// The double negation means a null or empty argument falls back to the current date.
		if (!StringUtils.isNotEmpty(monthDate)) {
			date = new java.util.Date();
		} else {
			try {
				date = sdf.parse(monthDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Moves to day 1 of the parsed month and formats it as yyyy-MM-dd.
		c.set(Calendar.DAY_OF_MONTH, 1);
		return sdf2.format(new java.util.Date(c.getTimeInMillis()));
	}
	
	/**
	 * 获取传入月份末尾一天
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getMonthEnd(String monthDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Date date = null;
		// Same fallback as in `getMonthBegin`: null or empty means the current month.
		if (!StringUtils.isNotEmpty(monthDate)) {
			date = new java.util.Date();
		} else {
			try {
				date = sdf.parse(monthDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// `getActualMaximum` gives the real length of that month, 28 to 31, including leap-year
		// February.
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return sdf2.format(new java.util.Date(c.getTimeInMillis()));
	}
	
	
}
