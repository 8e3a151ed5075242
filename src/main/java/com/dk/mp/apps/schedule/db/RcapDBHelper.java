/*
 * Keeps schedule events in a local SQLite database with two tables: T_RCAP holds one row per
 * event, and T_DATE holds one row per event for each calendar day it covers. Day and month lookups
 * query T_DATE, then load the full event from T_RCAP by its id. save upserts the event row, then
 * walks each day from the start date to the end date and upserts a T_DATE row for it. delete only
 * sets FLAG_DEL to "1" in both tables, and the date queries keep rows whose flag is "0". The
 * constructor opens one writable handle that every method uses; saveList and delete close it, and
 * only delete reopens it.
 */
package com.dk.mp.apps.schedule.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dk.mp.apps.schedule.entity.Rcap;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RcapDBHelper extends SQLiteOpenHelper {
	
	private final static String T_RCAP = "T_RCAP";// 表名
	private final static String T_DATE = "T_DATE";// 日期表

	private final static String ID_EVENT = "ID_EVENT";// 事件id
	private final static String TITLE_EVENT = "TITLE_EVENT";// 事件标题
	private final static String CONTENT = "CONTENT";// 事件内容
	private final static String TIME_START = "TIME_START";// 开始时间
	private final static String TIME_END = "TIME_END";// 结束时间
	private final static String LOCATION = "LOCATION";
	/**
	 * save strips the zero after each dash before writing this column, so a day of the form
	 * yyyy-03-05 is stored as yyyy-3-5, and any lookup on it must pass that same stripped form.
	 */
	private final static String DATE = "DATE_";
	private final static String FLAG_DEL = "FLAG_DEL";// 删除标识
	private final static String REMINDER = "REMINDER";

	/**
	 * Shared handle opened in the constructor; after saveList or delete has closed it, only delete
	 * opens it again.
	 */
	private SQLiteDatabase sqlitedb;
	Context context;

	public RcapDBHelper(Context context) {
		// Database file "rcap_" at schema version 2; going from version 1 to 2 runs onUpgrade,
		// which adds the REMINDER column.
		super(context, "rcap_", null, 2);
		this.context = context;
		// Opening the database here makes onCreate or onUpgrade run at construction time rather
		// than on the first query.
		sqlitedb = getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Logger.info("BusDBHelper onCreate");
		db.execSQL(createRcapTable());
		db.execSQL(createDateTable());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The only upgrade step handled is from version 1; fresh installs already get REMINDER
		// from createRcapTable.
		if(oldVersion == 1 && newVersion > oldVersion) {
			db.execSQL("alter table T_RCAP add REMINDER text");
		}
	}

	public String createRcapTable() {
		StringBuffer sql1 = new StringBuffer("CREATE TABLE  IF NOT EXISTS " + T_RCAP + "(id INTEGER PRIMARY KEY AUTOINCREMENT ");
		sql1.append("," + ID_EVENT + " text");
		sql1.append("," + TITLE_EVENT + " text");
		sql1.append("," + CONTENT + " text");
		sql1.append("," + TIME_START + " text");
		sql1.append("," + TIME_END + " text");
		sql1.append("," + LOCATION + " text");
		sql1.append("," + FLAG_DEL + " text");
		sql1.append("," + REMINDER + " text");
		sql1.append(" )");
		return sql1.toString();
	}

	public String createDateTable() {
		StringBuffer sql1 = new StringBuffer("CREATE TABLE  IF NOT EXISTS " + T_DATE + "(id INTEGER PRIMARY KEY AUTOINCREMENT ");
		sql1.append("," + ID_EVENT + " text");
		sql1.append("," + DATE + " text");
		sql1.append("," + TIME_START + " text");
		sql1.append("," + FLAG_DEL + " text");
		sql1.append(" )");
		return sql1.toString();
	}

	/**
	 * 保存日程及其覆盖的每一天
	 * 
	 * @param line
	 */
	public void save(Rcap line) {
		try {
			ContentValues cvD = new ContentValues();
			cvD.put(ID_EVENT, line.getId());
			cvD.put(TITLE_EVENT, line.getTitle());
			cvD.put(CONTENT, line.getContent());
			cvD.put(TIME_START, line.getTime_start());
			cvD.put(TIME_END, line.getTime_end());
			cvD.put(LOCATION, line.getLocation());

			// FLAG_DEL is written only on insert, so re-saving an event that already exists leaves
			// its current flag as it is.
			if (checkExist(line.getId())) {
				sqlitedb.update(T_RCAP, cvD, ID_EVENT + "=?", new String[] { line.getId() });
			} else {
				cvD.put(FLAG_DEL, "0");
				sqlitedb.insert(T_RCAP, null, cvD);
			}

			String time1 = line.getTime_start().split(" ")[0];
			String time2 = line.getTime_end().split(" ")[0];
			// The loop runs count + 1 times so both end days are included: an event from day 1 to
			// day 3 with a count of 2 gets rows for days 1, 2 and 3.
			long count = TimeUtils.getDaysBetween(time1, time2);
			for(int i = 0; i < count + 1; i++) {
				String date = getAfterDate(time1, i);
				ContentValues cvD2 = new ContentValues();
				cvD2.put(ID_EVENT, line.getId());
				// Each day row keeps the event's start clock time with the unstripped date, which
				// is the form getEventsByTime matches against.
				cvD2.put(TIME_START, date + " " + line.getTime_start().split(" ")[1]);
				Logger.info("save T_DATE   " + date + " " +line.getTime_start().split(" ")[1]);
				cvD2.put(DATE, date.replace("-0","-"));
				if (checkDateExist(line.getId(), date.replace("-0","-"))) {
					sqlitedb.update(T_DATE, cvD2, ID_EVENT + "=? and " + DATE + "=?", new String[] { line.getId(), date.replace("-0","-") });
				} else {
					cvD2.put(FLAG_DEL, "0");
					sqlitedb.insert(T_DATE, null, cvD2);
				}
			}


		} catch (Exception e) {e.printStackTrace();
		}

	}

	/**
	 * Returns null for null input, or when the text does not parse as yyyy-MM-dd HH:mm:ss (the
	 * error is logged).
	 */
	public static Date stringToDate(String date) {
		Date date1 = null;
		if (date != null) {
			SimpleDateFormat formatYMD = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			try {
				date1 = formatYMD.parse(date);
			} catch (Exception e) {
				Logger.error("getFormatString", e);
			}
		}
		return date1;
	}

	/**
	 * Parses time as yyyy-MM-dd and adds num days; if parsing fails the current date is used
	 * instead. Calendar is lenient by default, so a day-of-year past the end of the year rolls
	 * into the next year.
	 */
	public static String getAfterDate(String time, int num) {
		SimpleDateFormat sm = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		Date date = new Date();
		try {
			date = sm.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		calendar.setTime(date);

		calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + num);
		return sm.format(calendar.getTime());
	}

	/**
	 * Closes the shared handle once every event is saved; RcapManager builds a new helper for the
	 * query that follows.
	 */
	public void saveList(List<Rcap> line) {
		for (int i = 0; i < line.size(); i++) {
			save(line.get(i));
		}
		sqlitedb.close();
	}

	/**
	 * 检查日程id是否存在
	 * 
	 * @param id
	 * @return
	 */
	private boolean checkExist(String id) {
		// String.valueOf turns a null id into the text "null", which is then matched as an
		// ordinary value.
		Cursor cur = sqlitedb.rawQuery("SELECT * FROM " + T_RCAP + " WHERE " + ID_EVENT + "=?", new String[] { String.valueOf(id) });
		boolean exist = cur != null && cur.getCount() > 0;
		if (cur != null) {
			cur.close();
		}
		return exist;
	}

	private boolean checkDateExist(String id, String date) {
		Cursor cur = sqlitedb.rawQuery("SELECT * FROM " + T_DATE + " WHERE " + ID_EVENT + "=? and " + DATE + "=?", new String[] { String.valueOf(id), String.valueOf(date) });
		boolean exist = cur != null && cur.getCount() > 0;
		if (cur != null) {
			cur.close();
		}
		return exist;
	}

	/**
	 * Soft delete of the event and all of its day rows. The return value is true when an exception
	 * occurred and false on success.
	 */
	public boolean delete(String idEvent) {
		boolean failed = false;
		try {

			ContentValues cvD = new ContentValues();
			// The handle may have been closed by saveList or by an earlier delete, so it is
			// reopened before writing.
			if (!sqlitedb.isOpen()) {
				sqlitedb = getWritableDatabase();
			}
			cvD.put(FLAG_DEL, "1");
			sqlitedb.update(T_RCAP, cvD, ID_EVENT + "=?", new String[] { idEvent });

			ContentValues cvD2 = new ContentValues();
			if (!sqlitedb.isOpen()) {
				sqlitedb = getWritableDatabase();
			}
			cvD2.put(FLAG_DEL, "1");
			sqlitedb.update(T_DATE, cvD2, ID_EVENT + "=?", new String[] { idEvent });
			sqlitedb.close();

		} catch (Exception e) {
			failed = true;
			e.printStackTrace();
		}

		return failed;
	}

	public Boolean checEvent(String date) {
		return true;
	}

	/**
	 * Returns a blank Rcap if no row matches; if several rows match, the last one read wins.
	 * FLAG_DEL is not checked here.
	 */
	public Rcap queryEventsId(String id) {
		Rcap ev = new Rcap();
		Cursor cursor = sqlitedb.query(T_RCAP, null, ID_EVENT + "=?  ", new String[] { id }, null, null, null);
		while (cursor.moveToNext()) {
			String eventID = cursor.getString(cursor.getColumnIndex(ID_EVENT));
			ev.setId(eventID);
			String eventTitle = cursor.getString(cursor.getColumnIndex(TITLE_EVENT));
			ev.setTitle(eventTitle);
			String eventContent = cursor.getString(cursor.getColumnIndex(CONTENT));
			ev.setContent(eventContent);
			String eventStart = cursor.getString(cursor.getColumnIndex(TIME_START));
			ev.setTime_start(eventStart);
			String eventEnd = cursor.getString(cursor.getColumnIndex(TIME_END));
			ev.setTime_end(eventEnd);
			String location = cursor.getString(cursor.getColumnIndex(LOCATION));
			ev.setLocation(location);
		}
		cursor.close();
		return ev;
	}

	public List<Rcap> getEventsByDate(String date) {
		List<Rcap> lists = new ArrayList<Rcap>();
		// date must be in the stripped form saved by save; each matching day row triggers a
		// separate T_RCAP lookup.
		final Cursor cursor = sqlitedb.query(T_DATE, null, DATE + "=? and " + FLAG_DEL + "=?", new String[] { date, "0" }, null, null, null);
		while (cursor.moveToNext()) {
			lists.add(queryEventsId(cursor.getString(cursor.getColumnIndex(ID_EVENT))));
		}
		cursor.close();
		return lists;
	}

	public List<Rcap> getEventsByTime(String date) {
		List<Rcap> lists = new ArrayList<Rcap>();
		Logger.info("getEventsByTime   " + date);
		// Matches the full start timestamp stored on a day row, with the date unstripped.
		final Cursor cursor = sqlitedb.query(T_DATE, null, TIME_START + "=? and " + FLAG_DEL + "=?", new String[] { date, "0" }, null, null, null);
		while (cursor.moveToNext()) {
			lists.add(queryEventsId(cursor.getString(cursor.getColumnIndex(ID_EVENT))));
		}
		cursor.close();
		return lists;
	}

	// 根据月份查询
	public int[] getEventsByMonth(String month) {
		Map<String, String> map = new HashMap<String, String>();
		// The pattern is month followed by "-%", so month must use the stored stripped form; the
		// trailing dash stops month 1 from also matching months 10 to 12.
		Cursor cursor = sqlitedb.query(T_DATE, null, DATE + " like ?  and  "+ FLAG_DEL + "='0' ", new String[] { month + "-%" }, null, null, null);
		while (cursor.moveToNext()) {
			// The map keys remove duplicates, so several events on the same day give a single
			// entry holding that day's number.
			map.put(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DATE)).split("-")[2]) + "", "true");
		}
		// The array holds each distinct day once, in HashMap iteration order rather than sorted.
		int[] list = new int[map.entrySet().size()];
		int i = 0;
		for (String key : map.keySet()) {
			list[i++] = Integer.parseInt(key);
		}
		cursor.close();
		return list;
	}

}
