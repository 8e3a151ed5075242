/*
 * Shows a pager of month calendars built by CalendarUtil.initCalender(), opens it on page 12 and
 * keeps the month label above it in step with the page the user swipes to. A broadcast receiver is
 * registered in onCreate and unregistered in onDestroy: "loading" and "diss" show and hide the
 * progress dialog, and "rcap_refresh" makes the adapter rebuild its pages. "新建" opens
 * RcapDetailEditActivity to create a schedule.
 */
package com.dk.mp.apps.schedule.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dk.mp.apps.schedule.R;
import com.dk.mp.apps.schedule.adapter.IdiomAdapter;
import com.dk.mp.apps.schedule.entity.RcapMonth;
import com.dk.mp.apps.schedule.http.RcapManager;
import com.dk.mp.apps.schedule.utils.CalendarUtil;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.BroadcastUtil;
import com.dk.mp.core.util.CoreConstants;

import java.util.List;

public class RcapActivity extends MyActivity {

	private Context context;
	private ViewPager pager;
	private TextView topText = null;

	private List<RcapMonth> list;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rcap_main);
		setTitle("日程安排");
		context=this;
		pager = (ViewPager) findViewById(R.id.pager);
		list = CalendarUtil.initCalender();
		pager.setAdapter(new IdiomAdapter(context,list));
		pager.setCurrentItem(12);
		pager.setOnPageChangeListener(new GuidePageChangeListener());
		topText = (TextView)findViewById(R.id.tv_month);
		topText.setText(list.get(12).getshowMonth());
		setRightText("新建", new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context , RcapDetailEditActivity.class);
				intent.putExtra("title", "新建日程");
				startActivity(intent);
				overridePendingTransition(CoreConstants.ANIM_TO_IN, CoreConstants.ANIM_TO_OUT);
			}
		});
		// IdiomTask sends "loading" and "diss" while a page's events load, and "rcap_refresh"
		// triggers a full redraw.
		BroadcastUtil.registerReceiver(context, mRefreshBroadcastReceiver, new String[]{"loading","diss","rcap_refresh"});
	}
	
	@Override
	public void onDestroy() {
		BroadcastUtil.unregisterReceiver(this, mRefreshBroadcastReceiver);
		super.onDestroy();
	}
	
	/**
	 * 返回
	 */
	@Override
	public void back() {
		super.back();
		// Clears the static keyMap held by RcapManager after the base back handling runs.
		RcapManager.keyMap.clear();
	}
	
	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}
		@Override
		public void onPageSelected(int position) {
		    // Swiping only changes the header text; the page content comes from IdiomAdapter.
		    topText.setText(list.get(position).getshowMonth());
		}
	}
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("loading")) {
				showProgressDialog();
			} else if (action.equals("diss")) {
				hideProgressDialog();
			} else if (action.equals("rcap_refresh")) {
				// IdiomAdapter overrides notifyDataSetChanged so that each existing page is
				// destroyed and recreated, which starts a new IdiomTask per page.
				pager.getAdapter().notifyDataSetChanged();
			}
		}
	};
}
