/*
 * Lists the schedule entries for the single date given in the "date" extra. The entries are read
 * from RcapDBHelper on a worker thread, and message 0 to the Handler puts them into the list on
 * the UI thread. An "rcap_refresh" broadcast repeats the query. Tapping an entry opens
 * RcapDetailActivity with its id. Leaving by the back button or the back key returns result code
 * 1, with the incoming "position" extra and the entry count as a string.
 */
package com.dk.mp.apps.schedule.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.apps.schedule.R;
import com.dk.mp.apps.schedule.adapter.RcapAdapter;
import com.dk.mp.apps.schedule.db.RcapDBHelper;
import com.dk.mp.apps.schedule.entity.Rcap;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.BroadcastUtil;
import com.dk.mp.core.util.ProgressDialogUtil;

import java.util.List;

/**
 * 日历事件列表Activity
 * 
 */
public class RcapEventsActivity extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	Context mContext;
	RcapDBHelper dbHelper;
	private TextView noSchedule;
	String time;
	private List<Rcap> eventList;
	// 右侧布局
	private FrameLayout rightB = null;
	private ListView listView = null;
	RcapAdapter eventsA = null;
	private TextView title = null;
	private Button back = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.schedule_event_list);
		mContext = this;
		// IdiomAdapter builds this as "year-month-day" from the tapped grid cell, and it is used
		// as given for the database lookup.
		time = getIntent().getStringExtra("date");
		initView();
		getList();
		BroadcastUtil.registerReceiver(mContext, mRefreshBroadcastReceiver, "rcap_refresh");
	}
	
	@Override
	public void onDestroy() {
		BroadcastUtil.unregisterReceiver(this, mRefreshBroadcastReceiver);
		super.onDestroy();
	}
	
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("rcap_refresh")) {
				// Reloads the whole list from the database instead of patching the adapter.
				getList();
			}
		}
	};
	
	public void getList() {
		// The dialog shown here is dismissed in handleMessage after the query's message arrives.
		ProgressDialogUtil.getIntence(mContext).onLoading("");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Runs off the UI thread, but it only writes eventList and leaves all view work to
				// mHander.
				dbHelper = new RcapDBHelper(mContext);
				eventList = dbHelper.getEventsByDate(time);
				// The Handler is created on the UI thread with the activity, so handleMessage runs
				// there and can touch views.
				mHander.sendEmptyMessage(0);
			}
		}).start();
	}
	
	private Handler mHander = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showNoSchedule();
				// A new adapter is built on every load, so a refresh replaces the whole list
				// content.
				eventsA = new RcapAdapter(mContext, eventList);
				listView.setAdapter(eventsA);
				break;
			default:
				break;
			}
			// Dismisses the dialog for any message, including unknown codes.
			ProgressDialogUtil.getIntence(mContext).dismissDialog();
		};
	};

	/**
	 * 初始化View
	 */
	private void initView() {
		title = (TextView) findViewById(R.id.title);
		back = (Button) findViewById(R.id.back);
		rightB = (FrameLayout) findViewById(R.id.rightView);
		listView = (ListView) findViewById(R.id.event_list);
		noSchedule = (TextView) findViewById(R.id.no_data);
		listView.setOnItemClickListener(this);
		title.setText(getIntent().getStringExtra("title"));
		rightB.setVisibility(View.GONE);
		back.setOnClickListener(this);
	}

	/**
	 * 判断是否有日程，显示无日程的ui
	 */
	private void showNoSchedule() {
		if (eventList.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			noSchedule.setVisibility(View.GONE);
		} else {
			// With no entries, the empty state is left to MyActivity.setNoDate; this branch does
			// not change noSchedule or the list's visibility.
			setNoDate(null);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Intent intent = new Intent();
			intent.putExtra("position", getIntent().getStringExtra("position"));
			// eventList is null if back is pressed before the first query finishes; the count is then 0.
			intent.putExtra("size", String.valueOf(eventList == null ? 0 : eventList.size()));
			// Result code 1 with "size" as a string; the caller uses "position" to locate the day
			// it opened.
			setResult(1, intent);
			finish();
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Rcap event = eventsA.getItem(position);
		Intent intent = new Intent(this, RcapDetailActivity.class);
		intent.putExtra("idRcap", event.getId());
		intent.putExtra("title", "详情");
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns the same result as the back button, then still passes the event to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("position", getIntent().getStringExtra("position"));
			intent.putExtra("size", String.valueOf(eventList == null ? 0 : eventList.size()));
			setResult(1, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
