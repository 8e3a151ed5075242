/*
 * ViewPager adapter that renders one calendar month per page. instantiateItem inflates a page,
 * packs the month's fields into a comma-separated view tag, attaches a CalendarAdapter grid whose
 * day taps open RcapEventsActivity, and starts an IdiomTask that reads the tag to load the month's
 * event markers. notifyDataSetChanged and getItemPosition work together so that a refresh rebuilds
 * every page. The page count is fixed at construction from the list size.
 */
package com.dk.mp.apps.oa.adapter;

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

import com.dk.mp.apps.oa.R;
import com.dk.mp.apps.oa.activity.RcapEventsActivity;
import com.dk.mp.apps.oa.entity.RcapMonth;
import com.dk.mp.core.util.Logger;

import java.util.List;

/**
 * ViewPager适配器
 */
public class IdiomAdapter extends PagerAdapter {
    private Context context;
    private List<RcapMonth> list;
    /**
     * Captured once in the constructor; later changes to the list's size are not reflected in
     * getCount.
     */
    private int total;
    private int mChildCount = 0;

    public IdiomAdapter(Context context, List<RcapMonth> list){
        this.context = context;
        this.list = list;
        total = list.size();
    }

    @Override
    public void notifyDataSetChanged() {
        // Records the page count so getItemPosition can return POSITION_NONE that many times,
        // making the ViewPager destroy and re-create each page instead of keeping stale month
        // views.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // After the counter reaches zero, the PagerAdapter default applies again, so only
        // refreshes triggered by notifyDataSetChanged force a rebuild.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }


    @Override
    public int getCount() {
        return total;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Pages are the inflated views themselves, so identity comparison is enough.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.rcap_main_item,null);
        RcapMonth month = list.get(position);
        // Field order matters: IdiomTask splits this tag on commas and parses parts 0 to 4 as
        // year, month, day, jumpYear and jumpMonth.
        String tag = month.getYear_c() + "," + month.getMonth_c() + "," + month.getDay_c()+","+month.getJumpYear()+","+month.getJumpMonth();
        view.setTag(tag);
        GridView gridView = (GridView) view.findViewById(R.id.gridview);

        //设置当前pager没有反馈
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        CalendarAdapter calV = new CalendarAdapter(context,month.getJumpMonth(),month.getJumpYear(),month.getYear_c(),month.getMonth_c(),month.getDay_c());
        gridView.setAdapter(calV);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int startPosition = calV.getStartPositon();
                int endPosition = calV.getEndPosition();
                // Accepts positions from startPosition-7 through endPosition-7; e.g. with start 10
                // and end 40, taps on cells 3 to 33 open events and others are ignored.
                if(startPosition <= position+7 && position <= endPosition-7) {
                    // Only the text before the first "." of the clicked cell's date is used as the
                    // day.
                    String scheduleDay = calV.getDateByClickItem(position).split("\\.")[0]; //这一天的阳历
                    String scheduleYear = calV.getShowYear();
                    String scheduleMonth = calV.getShowMonth();
                    Intent intent = new Intent(context,RcapEventsActivity.class);
                    intent.putExtra("date", scheduleYear + "-" + scheduleMonth + "-" + scheduleDay);
                    intent.putExtra("title",scheduleYear + "年" + scheduleMonth + "月" + scheduleDay + "日");
                    context.startActivity(intent);
                }
            }
        });
        // A new task runs for every page; its constructor broadcasts "loading" and its
        // onPostExecute broadcasts "diss".
        IdiomTask idiomT = new  IdiomTask(context);
        idiomT.setCalendarAdapter(calV);
        idiomT.execute(view);
        // Inserted at index 0 of the container; the same view is returned as the page key for
        // isViewFromObject.
        container.addView(view,0);
        Logger.info("adapter:"+position);

        return view;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
