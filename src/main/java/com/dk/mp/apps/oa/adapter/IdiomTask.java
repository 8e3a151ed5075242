/*
 * Loads the event-day markers for one calendar page off the UI thread. The constructor broadcasts
 * "loading", and setCalendarAdapter must be called before execute so onPostExecute has an adapter
 * to update. doInBackground rebuilds an RcapMonth from the view tag written by IdiomAdapter and
 * passes its getNowMonth value to getIdiom. onPostExecute applies a non-null result to the adapter
 * and broadcasts "diss" whether or not data arrived.
 */
package com.dk.mp.apps.oa.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.GridView;

import com.dk.mp.apps.oa.db.RcapDBHelper;
import com.dk.mp.apps.oa.entity.RcapMonth;
import com.dk.mp.apps.oa.http.RcapManager;
import com.dk.mp.core.util.BroadcastUtil;
import com.dk.mp.core.util.Logger;

/**
 * 设置日程提醒的异步
 */
public class IdiomTask extends AsyncTask<View, Void, int[]> {
    private CalendarAdapter calV = null;
    private GridView grid;
    private Context context;
    public IdiomTask(Context context){
        this.context = context;
        Logger.info("IdiomTask");
        BroadcastUtil.sendBroadcast(context, "loading");
    }
    public void setCalendarAdapter(CalendarAdapter calV){
        this.calV = calV;
    }
    @Override
    protected int[] doInBackground(View... params) {
        View view = params[0];
        int[] days=null;
        // Without a tag the result is null, so setEvent is skipped but the "diss" broadcast still
        // happens.
        if(view.getTag() != null){
            // Expects the five numeric fields in IdiomAdapter's order; a non-numeric part throws
            // NumberFormatException, which is not caught here.
            String[] parts = view.getTag().toString().split(",");
            RcapMonth month = new RcapMonth();
            month.setYear_c(Integer.parseInt(parts[0]));
            month.setMonth_c(Integer.parseInt(parts[1]));
            month.setDay_c(Integer.parseInt(parts[2]));
            month.setJumpYear(Integer.parseInt(parts[3]));
            month.setJumpMonth(Integer.parseInt(parts[4]));
            days = getIdiom(month.getNowMonth());
        }
        return days;
    }
    @Override
    protected void onPostExecute(int[] days) {
        if(days != null)
            calV.setEvent(days);
        BroadcastUtil.sendBroadcast(context, "diss");

    }
    public int[] getIdiom(String date){
        int[] data =  null;
        try {
            // The server is tried first through RcapManager; any exception falls back to the local
            // RcapDBHelper, which is closed after reading. An exception in the fallback itself
            // propagates out of getIdiom.
            data = RcapManager.getIntence().getEventsByMonth(context, date);
        } catch (Exception e) {
            e.printStackTrace();
            RcapDBHelper dbHelper = new RcapDBHelper(context);
            data =  dbHelper.getEventsByMonth(date);
            dbHelper.close();
        }
        return data;
    }
}
