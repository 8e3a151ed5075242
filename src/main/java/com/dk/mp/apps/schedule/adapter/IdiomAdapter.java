/*
 * A PagerAdapter with one page per RcapMonth. Each page inflates a GridView backed by a
 * CalendarAdapter and writes the month's fields into the page view's tag. It then starts an
 * IdiomTask, which reads that tag and fills in event markers. Tapping a day cell opens
 * RcapEventsActivity for that date. notifyDataSetChanged and getItemPosition work together so that
 * a refresh recreates the live pages.
 */
package com.dk.mp.apps.schedule.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dk.mp.apps.schedule.R;
import com.dk.mp.apps.schedule.activity.RcapEventsActivity;
import com.dk.mp.apps.schedule.entity.RcapMonth;
import com.dk.mp.core.util.Logger;

import java.util.List;

public class IdiomAdapter extends PagerAdapter {

	private Context context;
	private List<RcapMonth> list;
	private int total;

	public IdiomAdapter(Context context, List<RcapMonth> list) {
		this.context = context;
		this.list = list;
		// The page count is fixed here, so later changes to the list's size do not change
		// getCount.
		this.total = list.size();
	}
	
	private int mChildCount = 0;
	
	public void notifyDataSetChanged() {
		// Example: with 25 months, the next 25 getItemPosition calls return POSITION_NONE, so
		// ViewPager drops those pages and instantiates them again.
		mChildCount = getCount();
		super.notifyDataSetChanged();
	}
	
	// 刷新后让所有页面重新创建
	public int getItemPosition(Object object) {
		    if (mChildCount > 0) {
	            mChildCount --;
	            return POSITION_NONE;
	        }
	        // Once the counter reaches zero, pages fall back to the default position answer and
	        // are kept.
	        return super.getItemPosition(object);
	}

	@Override
	public int getCount() {
		return total;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.rcap_main_item, null);
		RcapMonth viewData = list.get(position);
		// The tag is "year_c,month_c,day_c,jumpYear,jumpMonth"; IdiomTask splits it on commas in
		// this exact order, so both sides must change together.
		String whole = new StringBuilder().append(viewData.getYear_c())
				.append(",").append(viewData.getMonth_c()).append(",")
				.append(viewData.getDay_c()).append(",")
				.append(viewData.getJumpYear()).append(",")
				.append(viewData.getJumpMonth()).toString();
		view.setTag(whole);
		GridView grid = (GridView) view.findViewById(R.id.gridview);
		grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		final CalendarAdapter calV = new CalendarAdapter(context,
				viewData.getJumpMonth(), viewData.getJumpYear(),
				viewData.getYear_c(), viewData.getMonth_c(), viewData.getDay_c());
		grid.setAdapter(calV);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int startPosition = calV.getStartPositon();
				int endPosition = calV.getEndPosition();

				// Only cells with startPosition <= position+7 and position <= endPosition-7
				// respond; for example, with start 10 and end 40, positions 3 to 33 open the event
				// list.
				if(startPosition <= (position + 7) && (position <= endPosition - 7)){
					// Keeps only the text before the first dot of the cell's date string as the
					// day.
					String scheduleDay = calV.getDateByClickItem(position).split("\\.")[0]; //这一天的阳历
					String scheduleYear = calV.getShowYear();
					String scheduleMonth = calV.getShowMonth();
					Intent intent = new Intent(context,RcapEventsActivity.class);
					intent.putExtra("date", scheduleYear + "-" + scheduleMonth + "-" + scheduleDay);
					intent.putExtra("title", scheduleYear + "年" + scheduleMonth + "月" + scheduleDay + "日");
					context.startActivity(intent);
				}
			}
		});
		// Each instantiated page starts its own task, and each task sends a "loading" then a
		// "diss" broadcast.
		IdiomTask idiomTask = new IdiomTask(context);
		idiomTask.setCalendarAdapter(calV);
		idiomTask.execute(view);
		// Inserts at index 0; ViewPager places pages by their own position, not by child order.
		container.addView(view,0);
		Logger.info("adapter:" +position);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	
	
}
