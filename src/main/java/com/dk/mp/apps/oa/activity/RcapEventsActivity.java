/*
 * Shows the schedule entries stored locally for one date from the "date" extra, and reports back
 * to its caller how many there are. onCreate binds the views, starts a load and registers for the
 * "rcap_refresh" broadcast. Each load reads that day's entries through RcapDBHelper on a new
 * thread and posts message 0 to a main-thread Handler. The Handler swaps between the empty hint
 * and the list and installs a fresh RcapAdapter. Tapping an entry opens RcapDetailActivity with
 * its id, and leaving by the back button or the Back key returns the "position" extra and the
 * entry count with result code 1.
 */
package com.dk.mp.apps.oa.activity;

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

import com.dk.mp.apps.oa.R;
import com.dk.mp.apps.oa.adapter.RcapAdapter;
import com.dk.mp.apps.oa.db.RcapDBHelper;
import com.dk.mp.apps.oa.entity.Rcap;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.BroadcastUtil;
import com.dk.mp.core.util.ProgressDialogUtil;

import java.util.List;

/**
 * 具体一天中，各个日程活动
 */
public class RcapEventsActivity extends MyActivity implements android.view.View.OnClickListener, AdapterView.OnItemClickListener {
	
	private FrameLayout rightB = null;
	private ListView listView = null;
	private TextView noSchedule;
	
	/**
	 * Written by the loader thread and read on the main thread; it is null until the first load
	 * finishes, which is why both back handlers guard it.
	 */
	private List<Rcap> eventList;//所有日程活动
	RcapAdapter eventsA = null;
	
	private TextView title = null;//title
	private Button back = null;
	
	/**
	 * Date key taken from the "date" extra and passed unchanged to getEventsByDate on every load,
	 * including refreshes.
	 */
	String time;
	Context mContext;
	
	RcapDBHelper dbHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.schedule_event_list);
        mContext=this;
        time = getIntent().getStringExtra("date");	
        
        initView();
        getList();
        
        // Paired with the unregister call in onDestroy, so any "rcap_refresh" broadcast during the
        // activity's life reloads the list.
        BroadcastUtil.registerReceiver(mContext, mRefreshBroadcastReceiver, "rcap_refresh");

	}
	
	private BroadcastReceiver mRefreshBroadcastReceiver=new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
    		 if(intent.getAction().equals("rcap_refresh")){
    			 //收到广播删除或者新增日程后重新查询
    			 getList();
    		 }
    	 }
	};
	
	@Override
	public void onDestroy(){
		BroadcastUtil.unregisterReceiver(this, mRefreshBroadcastReceiver);
		
		super.onDestroy();
	}

	/**
	 * The loading dialog is shown before the thread starts and dismissed by mHander once the
	 * result is shown, so every load must end by posting a message to it.
	 */
	public void getList(){
    	//加载中提示框
		ProgressDialogUtil.getIntence(mContext).onLoading("");
		new Thread(new Runnable() {
			public void run() {
				//获取当天所有日程安排
				dbHelper = new RcapDBHelper(mContext);
				eventList = dbHelper.getEventsByDate(time);
				mHander.sendEmptyMessage(0);
	
			}
		}).start();
    }

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views; the dialog is
	 * dismissed for any message code, while only 0 rebuilds the list.
	 */
	private Handler mHander = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showNoSchedule();
				// A new adapter replaces the previous one on each load, and onItemClick reads from
				// whichever adapter is current.
				eventsA = new RcapAdapter(mContext, eventList);
				listView.setAdapter(eventsA);
				break;
			}
			
			ProgressDialogUtil.getIntence(mContext).dismissDialog();
		};
    };

	private void initView() {		
		title = (TextView) findViewById(R.id.title);
		back = (Button) findViewById(R.id.back);	
		rightB = (FrameLayout) findViewById(R.id.rightView);
		listView = (ListView) findViewById(R.id.event_list);
		noSchedule = (TextView) findViewById(R.id.no_data);

		listView.setOnItemClickListener(this);
		title.setText(getIntent().getStringExtra("title"));
		// The right-hand header slot is not used on this screen.
		rightB.setVisibility(View.GONE);
		back.setOnClickListener(this);
	}

	/**
	 * 没有日程和有日程相应的提示
	 */
	private void showNoSchedule() {
		// With 3 entries the list shows and the hint hides; with 0 the hint shows instead.
		if(eventList.size() > 0){
			listView.setVisibility(View.VISIBLE);
			noSchedule.setVisibility(View.GONE);
		}else{
			noSchedule.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Intent intent = new Intent();
			// The caller's "position" extra is echoed back unchanged, and the count is sent as a
			// String, for example "3" for three entries, or "0" if no load has finished yet.
			intent.putExtra("position", getIntent().getStringExtra("position"));
			intent.putExtra("size",String.valueOf(eventList == null ? 0 : eventList.size()));
			setResult(1, intent);
			finish();
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// No header row is added to this list, so the click position is used directly as the
		// adapter index.
		Rcap event = eventsA.getItem(position);
		Intent intent = new Intent(this, RcapDetailActivity.class);
		intent.putExtra("idRcap", event.getId());
		intent.putExtra("title", "详情");
		startActivity(intent);
	}
	
	/**
	 * Back does the same as the back button so the result is set before finish; eventList is still
	 * null if pressed before the first load returns, and the count is then 0.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
			intent.putExtra("position", getIntent().getStringExtra("position"));
			intent.putExtra("size",String.valueOf(eventList == null ? 0 : eventList.size()));
			setResult(1, intent);
            finish();
        }
        // Other keys get the default handling; Back also reaches it after finish has already been
        // called.
        return super.onKeyDown(keyCode, event);
    }

}
