/*
 * Caches calendar events in a local SQLite database named rcap, with one row per event in T_RCAP
 * and one row per event per calendar day it spans in T_DATE. Day and month lookups search T_DATE,
 * then load each event's details from T_RCAP by event id. Deletion is soft: FLAG_DEL becomes "1"
 * in both tables, and only the T_DATE queries filter on FLAG_DEL "0". The constructor opens a
 * writable database kept in sqlitedb; saveList and delete close it and only delete reopens it, so
 * RcapManager queries through a new helper after saving.
 */
package com.dk.mp.apps.oa.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dk.mp.apps.oa.entity.Rcap;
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
    private static final String T_RCAP = "T_RCAP";
    private static final String T_DATE = "T_DATE";

	private static final String ID_EVENT = "ID_EVENT";
	private static final String TIME_START = "TIME_START";
	private static final String TIME_END = "TIME_END";
	private static final String TITLE_EVENT = "TITLE_EVENT";
	private static final String CONTENT = "CONTENT";
	private static final String LOCATION = "LOCATION";
	private static final String DATE = "DATE_";

	private static final String FLAG_DEL = "FLAG_DEL";
	private SQLiteDatabase sqlitedb;

	Context context;

	public RcapDBHelper(Context context) {
		// Database name rcap at version 1; onUpgrade does nothing, so a schema change needs a
		// version bump plus upgrade code.
		super(context, "rcap", null, 1);
		this.context = context;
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

	}


	/**
	 * Columns are all text besides the autoincrement id; ID_EVENT is not declared unique, so
	 * uniqueness rests on the checkExist lookup in save.
	 */
	public String createRcapTable() {
		StringBuffer sql = new StringBuffer("");
		sql.append("CREATE TABLE  IF NOT EXISTS ").append(T_RCAP).append("(");
		sql.append("id INTEGER PRIMARY KEY AUTOINCREMENT ");
		sql.append("," + ID_EVENT + " " + "text");
		sql.append("," + TITLE_EVENT + " " + "text");
		sql.append("," + CONTENT + " " + "text");
		sql.append("," + TIME_START + " " + "text");
		sql.append("," + TIME_END + " " + "text");
		sql.append("," + LOCATION + " " + "text");
		sql.append("," + FLAG_DEL + " " + "text");
		sql.append(" )");
		return sql.toString();
	}

    /**
     * Holds one row per (event, day) pair; DATE_ keeps dates in yyyy-M-d form without leading
     * zeros, which getEventsByDate and getEventsByMonth rely on.
     */
    public String createDateTable() {
        StringBuffer sql = new StringBuffer("");
        sql.append("CREATE TABLE  IF NOT EXISTS ").append(T_DATE).append("(");
        sql.append("id INTEGER PRIMARY KEY AUTOINCREMENT ");
        sql.append("," + ID_EVENT + " " + "text");
        sql.append("," + DATE + " " + "text");
        sql.append("," + FLAG_DEL + " " + "text");
        sql.append(" )");
        return sql.toString();
    }

	public void save(Rcap line) {
		try {
			ContentValues cvD = new ContentValues();
			cvD.put(ID_EVENT, line.getId());
			cvD.put(TITLE_EVENT, line.getTitle());
			cvD.put(CONTENT, line.getContent());
			cvD.put(TIME_START, line.getTime_start());
			cvD.put(TIME_END, line.getTime_end());
			cvD.put(LOCATION, line.getLocation());
			// An update leaves FLAG_DEL untouched, so an event that was soft-deleted stays deleted
			// when the server sends it again; only a first insert sets it to "0".
			if (checkExist(line.getId())) {
				sqlitedb.update(T_RCAP,
						cvD, ID_EVENT + "=?", new String[] { line.getId() });
			} else {
                cvD.put(FLAG_DEL, "0");
				sqlitedb.insert(T_RCAP,
						null, cvD);
			}

            // Keeps only the date before the first space, e.g. "2015-3-30 09:00" becomes
            // "2015-3-30"; a null start or end throws here and the catch below swallows it,
            // leaving the T_RCAP row written but no day rows.
            String time1 = line.getTime_start().split(" ")[0];
            String time2 = line.getTime_end().split(" ")[0];

            // 为事件跨越的每一天记录一条日期
            long n = TimeUtils.getDaysBetween(time1, time2);
            // The range is inclusive: if getDaysBetween yields 2 for 2015-3-30 to 2015-4-1, the
            // loop writes rows for 2015-3-30, 2015-3-31 and 2015-4-1.
            for(int i = 0 ; i < n+1  ; i++){
                String date = getAfterDate(time1, i);
                ContentValues cvD2 = new ContentValues();
                cvD2.put(ID_EVENT, line.getId());
                cvD2.put(DATE, date.replace("-0", "-"));
                // Rows are looked up with the unmodified date; since getAfterDate formats with
                // yyyy-M-d, that usually matches the stored value.
                if (checkDateExist(line.getId(),date)) {
                    sqlitedb.update(T_DATE,
                            cvD2, ID_EVENT + "=? and "+DATE+"=?", new String[] { line.getId(), date });
                } else {
                    cvD2.put(FLAG_DEL, "0");
                    sqlitedb.insert(T_DATE,
                            null, cvD2);
                }
            }



		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Adds day days to a yyyy-M-d date and formats it back the same way, e.g. ("2015-12-31", 1)
	 * gives "2016-1-1". Setting DAY_OF_YEAR past the end of the year rolls into the next year
	 * because Calendar is lenient by default. If parsing fails, the current date is used instead.
	 */
	public static String getAfterDate(String time, int day){
		SimpleDateFormat sm = new SimpleDateFormat("yyyy-M-d");
		Calendar c=Calendar.getInstance();
		Date date= new Date();
		try {
			date = sm.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		c.setTime(date);
		c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) + day);
		return sm.format(c.getTime());
	}


	/**
	 * Closes the database after the last save, so this instance cannot be used for further reads
	 * or saves.
	 */
	public void saveList(List<Rcap> line) {
		for (int i = 0; i < line.size(); i++) {
			save(line.get(i));
		}
		sqlitedb.close();
	}

	private boolean checkExist(String id) {
		Cursor cur = sqlitedb.rawQuery("SELECT * FROM "
                + T_RCAP + " WHERE " + ID_EVENT + "=?",
				new String[] { String.valueOf(id) });
		boolean exist = cur != null && cur.getCount() > 0;
		if (cur != null) {
			cur.close();
		}
		return exist;
	}

    private boolean checkDateExist(String id,String date) {
        Cursor cur = sqlitedb.rawQuery("SELECT * FROM "
                + T_DATE + " WHERE " + ID_EVENT + "=? and "+DATE+"=?",
                new String[] { String.valueOf(id), String.valueOf(date) });
        boolean exist = cur != null && cur.getCount() > 0;
        if (cur != null) {
            cur.close();
        }
        return exist;
    }

	// 删除
	public boolean delete(String idEvent) {
		boolean failed;
		try {
			ContentValues cvD = new ContentValues();
			if (!sqlitedb.isOpen()) {
				sqlitedb = getWritableDatabase();
			}

			cvD.put(FLAG_DEL, "1");
			sqlitedb.update(T_RCAP,
					cvD, ID_EVENT + "=?", new String[] { idEvent });

            ContentValues cvD2 = new ContentValues();
            if (!sqlitedb.isOpen()) {
                sqlitedb = getWritableDatabase();
            }

            cvD2.put(FLAG_DEL, "1");
            sqlitedb.update(T_DATE,
                    cvD2, ID_EVENT + "=?", new String[] { idEvent });
			sqlitedb.close();
			failed = false;
		} catch (Exception e) {
			failed = true;
			e.printStackTrace();
		}

		return failed;
	}

	/**
	 * Ignores the date and always returns true.
	 */
	public Boolean checEvent(String date) {
		return true;
	}

	/**
	 * Does not check FLAG_DEL. If no row matches it returns an Rcap with no fields set, and if
	 * several match the last one's values win.
	 */
	public Rcap queryEventsId(String id) {
		Rcap ev = new Rcap();
		Cursor cursor = sqlitedb.query(T_RCAP,
                null, ID_EVENT + "=?  ", new String[] { id }, null, null, null);
		while (cursor.moveToNext()) {
			String eventID = cursor.getString(cursor.getColumnIndex(ID_EVENT));
			ev.setId(eventID);
			String eventTitle = cursor.getString(cursor
					.getColumnIndex(TITLE_EVENT));
			ev.setTitle(eventTitle);
			String eventContent = cursor.getString(cursor
					.getColumnIndex(CONTENT));
			ev.setContent(eventContent);
			String timeStart = cursor.getString(cursor
					.getColumnIndex(TIME_START));
			ev.setTime_start(timeStart);
			String timeEnd = cursor
					.getString((cursor.getColumnIndex(TIME_END)));
			ev.setTime_end(timeEnd);
			String location = cursor.getString(cursor
					.getColumnIndex(LOCATION));
			ev.setLocation(location);

		}
		cursor.close();
		return ev;
	}

	/**
	 * Expects the date without leading zeros, e.g. 2015-3-5; each matching day row costs one extra
	 * query on T_RCAP.
	 */
	public List<Rcap> getEventsByDate(String date) {
		List<Rcap> lists = new ArrayList<Rcap>();
		Cursor cursor = sqlitedb.query(T_DATE,
				null, DATE + "=? and "+FLAG_DEL+"=?", new String[] { date,"0" },null, null, null);
		while (cursor.moveToNext()) {
			lists.add(queryEventsId(cursor.getString(cursor
					.getColumnIndex(ID_EVENT))));
		}
		cursor.close();
		return lists;

	}
	
	/**
	 * Returns the distinct day numbers of a month that have at least one live event, e.g. rows
	 * 2015-3-5 and 2015-3-12 under month "2015-3" give {5, 12}. Days are deduplicated through the
	 * map keys and come out in HashMap order, not sorted; a month with no rows gives an empty
	 * array.
	 */
	public int[] getEventsByMonth(String month) {

		Map<String, String> map = new HashMap<String, String>();

		Cursor cursor = sqlitedb.query(T_DATE,
				null, DATE + " like ?  and  "+FLAG_DEL+"='0' ", new String[] { month + "-%" },null, null, null);

		while (cursor.moveToNext()) {
			// Takes the third dash-separated part as the day; a stored date without that part
			// would throw here.
			map.put(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DATE)).split("-")[2])+"", "true");
		}

		int[] list = new int[map.entrySet().size()];

		int index = 0;
		for (String key : map.keySet()) {
			list[index] = Integer.parseInt(key);
			index++;
		}
		cursor.close();
		return list;

	}
}
