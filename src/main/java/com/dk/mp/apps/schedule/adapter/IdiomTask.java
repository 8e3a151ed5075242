/*
 * Loads the event markers for one calendar page in the background. It rebuilds an RcapMonth from
 * the comma-separated tag that IdiomAdapter put on the page view. It asks RcapManager for that
 * month's events and, if that call throws, reads them from RcapDBHelper instead. The resulting int
 * array is handed to the page's CalendarAdapter on the UI thread.
 */
package com.dk.mp.apps.schedule.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.GridView;

import com.dk.mp.apps.schedule.db.RcapDBHelper;
import com.dk.mp.apps.schedule.entity.RcapMonth;
import com.dk.mp.apps.schedule.http.RcapManager;
import com.dk.mp.core.util.BroadcastUtil;
import com.dk.mp.core.util.Logger;

public class IdiomTask extends AsyncTask<View, Void, int[]> {
	private CalendarAdapter calV = null;
	private Context context;
	private GridView grid;
	public IdiomTask(Context context) {
		this.context = context;
		Logger.info("IdiomTask");
		// "loading" goes out on construction, before execute, so RcapActivity shows its dialog as
		// soon as a page is built.
		BroadcastUtil.sendBroadcast(context, "loading");
	}
	/**
	 * Must be called before execute, because onPostExecute passes the result to calV.
	 */
	public void setCalendarAdapter(CalendarAdapter calV){
		this.calV = calV;
	}

	@Override
	protected int[] doInBackground(View... params) {
		View view = params[0];
		int[] idiom = null;
		// Without a tag the task returns null, so no markers are set.
		if(view.getTag()!=null){
			String tag = view.getTag().toString();
			String[] date = tag.split(",");
			RcapMonth rcapMonth = new RcapMonth();
			rcapMonth.setYear_c(Integer.parseInt(date[0]));
			rcapMonth.setMonth_c(Integer.parseInt(date[1]));
			rcapMonth.setDay_c(Integer.parseInt(date[2]));
			rcapMonth.setJumpYear(Integer.parseInt(date[3]));
			rcapMonth.setJumpMonth(Integer.parseInt(date[4]));
			idiom = getIdiom(rcapMonth.getNowMonth());
		}
		return idiom;
	}
	@Override
	protected void onPostExecute(int[] result) {
		if(result != null){
			calV.setEvent(result);
		}
		// "diss" is sent whether or not a result arrived, so each "loading" is paired with one
		// "diss".
		BroadcastUtil.sendBroadcast(context, "diss");
	}
	
	public int[] getIdiom(String month) {
		int[] date=null;
		try {
			// Any exception from the manager call makes the task use the local database for the
			// same month.
			date = RcapManager.getIntence().getEventsByMonth(context, month);
		} catch (Exception e) {
			e.printStackTrace();
			RcapDBHelper rcapDBHelper = new RcapDBHelper(context);
			date = rcapDBHelper.getEventsByMonth(month);
			rcapDBHelper.close();
		}
		return date;
	}
}
