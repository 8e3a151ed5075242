/*
 * A singleton that loads one month of events. On the first call for a month it posts the first and
 * last day to apps/oa/getSchedule, saves the result through RcapDBHelper, and records the month in
 * keyMap. Every call then returns that month's day numbers from the local database. If the request
 * fails or returns null, the month stays unrecorded, so the next call tries again.
 */
package com.dk.mp.apps.schedule.http;

import android.content.Context;

import com.dk.mp.apps.schedule.db.RcapDBHelper;
import com.dk.mp.apps.schedule.entity.Rcap;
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
	/**
	 * Static for the whole process: once a month has been fetched, later calls use only local data
	 * until the process restarts.
	 */
	public static final HashMap<String, String> keyMap = new HashMap<String, String>();

	private RcapManager() {
	}

	public static synchronized RcapManager getIntence() {
		return scheduleManger;
	}

	/**
	 * 按照月份查询
	 * 
	 * @param context
	 * @param month
	 * 
	 * @return
	 */
	public int[] getEventsByMonth(Context context, final String month) {
		List<Rcap> lists = new ArrayList<Rcap>();
		// month is expected as yyyy-MM, so this gives the first day of the month.
		String beginTime = month + "-01"; // 起始时间
		String endTime = TimeUtils.getLastDayOfMonth(beginTime); // 结束时间
		if (!keyMap.containsKey(month)) {
			try {
				Map<String, String> map = new HashMap<String, String>();
				map.put("startDate", beginTime);
				map.put("endDate", endTime);
				JSONObject object = RcapClientUtil.getJsonByPost(context, "apps/oa/getSchedule",map);
				if (object != null) {
					Logger.info("getinterfaces:" + object.toString());
					// A missing "data" key or field throws a JSONException, which is caught below;
					// nothing is saved and the month is not recorded.
					JSONArray arrary = object.getJSONArray("data");
					for (int i = 0; i < arrary.length(); i++) {
						JSONObject json = arrary.getJSONObject(i);
						Rcap event = new Rcap();
						event.setTitle(json.getString("title"));
						event.setId(json.getString("id"));
						event.setContent(json.getString("content"));
						event.setTime_start(json.getString("time_start"));
						event.setTime_end(json.getString("time_end"));
						event.setLocation(json.getString("location"));
						lists.add(event);
					}
					new RcapDBHelper(context).saveList(lists);
					keyMap.put(month, beginTime);
				}


			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A new helper is built because saveList closed the previous one.
		return new RcapDBHelper(context).getEventsByMonth(month);
	}

}
