/*
 * Shows the schedule month by month in a ViewPager whose pages come from
 * CalendarUtil.initCalender, with a header that follows the selected month. A broadcast receiver,
 * registered in onCreate and unregistered in onDestroy, lets other screens show or hide the
 * progress dialog and refresh the pages by action name. The 新建 button opens RcapDetailEditActivity
 * to create an entry.
 */
package com.dk.mp.apps.oa.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dk.mp.apps.oa.R;
import com.dk.mp.apps.oa.adapter.IdiomAdapter;
import com.dk.mp.apps.oa.entity.RcapMonth;
import com.dk.mp.apps.oa.util.CalendarUtil;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.BroadcastUtil;

import java.util.List;

/**
 * @Description: 日程安排
 */
public class RcapActivity extends MyActivity {
	private Context context;
	private ViewPager pager;
	List<RcapMonth> list;
	private TextView topText = null;
	/**
	 * The receiver is held in a field so that the instance registered in onCreate is the same one
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //显示进度条
            if (action.equals("loading")) {
                showProgressDialog();
            }
            //隐藏进度框
            else if (action.equals("diss")) {
            	hideProgressDialog();
            }
            //刷新日程安排list页面
            else if (action.equals("rcap_refresh")) {
            	// This only makes the pager ask its adapter again. list is built once in onCreate
            	// and is not reassigned here.
            	pager.getAdapter().notifyDataSetChanged();
            }
        }
    };
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    setContentView(R.layout.rcap_main);
		setTitle("日程安排");

		context = this;
		pager = (ViewPager) findViewById(R.id.pager);
		list = CalendarUtil.initCalender();
		pager.setAdapter(new IdiomAdapter(context, list));
		// Page 12 is the starting page, and its month text also sets the header, so the list must
		// hold at least 13 entries or get(12) throws IndexOutOfBoundsException.
		pager.setCurrentItem(12);
		// The listener is attached after setCurrentItem(12), so that initial jump does not call
		// onPageSelected. topText is assigned before any later swipe can reach the listener.
		pager.setOnPageChangeListener(new GuidePageChangeListener());
		topText = (TextView) findViewById(R.id.tv_month);
		topText.setText(list.get(12).getshowMonth());

		
		setRightText("新建", new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, RcapDetailEditActivity.class);
				intent.putExtra("title", "新建日程");
				startActivity(intent);
				overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);
			}
		});	
	    // Registration comes last, after pager is set, so a rcap_refresh broadcast never finds
	    // pager null.
	    BroadcastUtil.registerReceiver(context,mRefreshBroadcastReceiver,new String[]{"loading","diss","rcap_refresh"});
	    
	}
    @Override
    public void onDestroy() {
    	BroadcastUtil.unregisterReceiver(this, mRefreshBroadcastReceiver);
        super.onDestroy();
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
			// The header follows each swipe by reading the same list index the pager shows.
			topText.setText(list.get(position).getshowMonth());
		}

	}

}
