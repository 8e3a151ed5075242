/*
 * Loads a month of schedule events from the server once per process, stores them in SQLite through
 * RcapDBHelper, and answers queries from the database. The static keyMap records months already
 * fetched successfully, and both methods share it, so whichever of apps/office/rcap or
 * apps/office/getSchedule runs first fills the cache for that month. Each method saves with one
 * helper and queries with a new one because saveList closes its database.
 */
package com.dk.mp.apps.oa.http;

import android.content.Context;

import com.dk.mp.apps.oa.db.RcapDBHelper;
import com.dk.mp.apps.oa.entity.Rcap;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RcapManager {
    public static final RcapManager scheduleManger = new RcapManager();

	private RcapManager() {
		
	}

	public static synchronized RcapManager getIntence() {
		return scheduleManger;

	}

	/**
	 * Keyed by month string; an entry is added only after a fetch has been parsed and saved, so a
	 * failed fetch is retried on the next call.
	 */
	public static final HashMap<String,String> keyMap = new HashMap<String,String>();

	public int[] getEventsByMonth(Context context,String month){
		List<Rcap> lists= new ArrayList<Rcap>();
		// The range sent is the first to the last day of the month, e.g. month 2015-03 gives
		// startDate 2015-03-01.
		String beginTime = month+"-01";
		String endTime = TimeUtils.getLastDayOfMonth(beginTime);
		if (!keyMap.containsKey(month)) {
			try {
				Map<String, String> map = new HashMap<String, String>();
				map.put("startDate", beginTime);
				map.put("endDate", endTime);
				JSONObject json = RcapClientUtil.getJsonByPost(context, "apps/office/rcap", map);
				if (json != null) {
					Logger.info("getinterfaces:" + json.toString());
					// org.json getJSONArray and getString throw when a key is missing; the catch
					// then skips saving and leaves the month unmarked.
					JSONArray arrary = json.getJSONArray("data");
					for (int i = 0; i < arrary.length(); i++) {
						JSONObject object = arrary.getJSONObject(i);
						Rcap event = new Rcap();
						event.setTitle(object.getString("title"));
						event.setId(object.getString("id"));
						event.setContent(object.getString("content"));
						event.setTime_start(object.getString("time_start"));
						event.setTime_end(object.getString("time_end"));
						event.setLocation(object.getString("location"));
						lists.add(event);
					}
					RcapDBHelper dbHelper = new RcapDBHelper(context);
					dbHelper.saveList(lists);
					keyMap.put(month, beginTime);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs whether or not the fetch succeeded, so it returns previously cached days or an
		// empty array.
		return (new RcapDBHelper(context)).getEventsByMonth(month);
	}

	/**
	 * Counts today's live events after making sure the current month has been loaded.
	 */
	public static int getTodayCount(Context context) {
		String month = TimeUtils.getNowMonth();
		List<Rcap> lists = new ArrayList<Rcap>();
		String beginTime = month + "-01";
		String endTime = TimeUtils.getLastDayOfMonth(beginTime);
		if (!keyMap.containsKey(month)) {
			try {
				Map<String, String> map = new HashMap<String, String>();
				map.put("startDate", beginTime);
				map.put("endDate", endTime);
				JSONObject json = RcapClientUtil.getJsonByPost(context,
						"apps/office/getSchedule", map);
				if (json != null) {
					Logger.info("getinterfaces:" + json.toString());
					JSONArray arrary = json.getJSONArray("data");
					for (int i = 0; i < arrary.length(); i++) {
						JSONObject object = arrary.getJSONObject(i);
						Rcap event = new Rcap();
						event.setTitle(object.getString("title"));
						event.setId(object.getString("id"));
						event.setContent(object.getString("content"));
						event.setTime_start(object.getString("time_start"));
						event.setTime_end(object.getString("time_end"));
						event.setLocation(object.getString("location"));
						Logger.info("************************" + event.getTime_start());
						lists.add(event);
					}
					RcapDBHelper dbHelper = new RcapDBHelper(context);
					dbHelper.saveList(lists);
					keyMap.put(month, beginTime);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Leading zeros are stripped to match stored dates, e.g. 2015-03-05 becomes 2015-3-5.
		return (new RcapDBHelper(context)).getEventsByDate(TimeUtils.getToday().replace("-0", "-")).size();
	}
}
