/*
 * Caches news items in a local SQLite table so the list screen can show them without a network.
 * The constructor opens a writable database and keeps it in sqlitedb. insertNews, getNewsList and
 * delete each close that database in their finally block, so one instance serves only one of these
 * calls and callers create a new helper for each operation. Items are matched on their server id,
 * not on the table's own auto-increment key.
 */
package com.dk.mp.apps.news.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dk.mp.apps.news.entity.News;
import com.dk.mp.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻本地缓存数据库
 */
public class NewsDBHelper extends SQLiteOpenHelper{
	/** 新闻 */
	private final static String TABLE_NEWS = "TABLE_NEWS";
	private final static String ID_NEWS = "id_news";
	private final static String NAME = "name";
	private final static String URL = "URL";
	private final static String PUBLISHTIME = "time";
    private SQLiteDatabase sqlitedb;


    public NewsDBHelper(Context context) {
        // Opens the database file news.db at schema version 2; onCreate builds the table when the
        // file is first created.
        super(context, "news.db", null, 2);
        sqlitedb = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建新闻表
        db.execSQL(NewsDBHelper.createNewsTable());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /** 创建新闻表 */
	public static String createNewsTable() {
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE " + " IF NOT EXISTS " + TABLE_NEWS);
		// The integer id column is only a local row key; the server id is stored as text in
		// id_news.
		sql.append("(id INTEGER PRIMARY KEY AUTOINCREMENT ");
		sql.append("," + ID_NEWS + " text");
		sql.append("," + NAME + " text");
		sql.append("," + URL + " text");
		sql.append("," + PUBLISHTIME + " text");
		sql.append(" )");
		return sql.toString();
	}

	/** 插入新闻，已存在则更新 */
	public void insertNews(List<News> list) {
		try {
			for (News notice : list) {
				ContentValues cv = new ContentValues();
				cv.put(ID_NEWS, notice.getId());
				cv.put(NAME, notice.getName() == null ? "" : notice.getName());
				cv.put(PUBLISHTIME, notice.getPublishTime() == null ? "" : notice.getPublishTime());
				cv.put(URL, notice.getUrl());

				// Acts as an upsert: an item whose id_news already exists is updated in place
				// instead of being added a second time.
				if (checkExsit(notice.getId())) {
					sqlitedb.update(TABLE_NEWS, cv, ID_NEWS + "=?", new String[] { notice.getId() });
				} else {
					sqlitedb.insert(TABLE_NEWS, null, cv);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info("插入应用数据失败");
		} finally {
			sqlitedb.close();
		}
	}

	/** 检查数据是否存在 */
	private boolean checkExsit(String id) {
		// The cursor is closed on both outcomes; a null id is turned into the string "null" by
		// String.valueOf.
		Cursor cur = sqlitedb.rawQuery("SELECT * FROM " + TABLE_NEWS + " WHERE " + ID_NEWS + "=?", new String[] { String.valueOf(id) });
		if (cur != null && cur.getCount() > 0) {
			cur.close();
			return true;
		} else {
			if (cur != null)
				cur.close();
			return false;
		}
	}

	/** 获取本地新闻列表 */
	public List<News> getNewsList() {
		List<News> list = new ArrayList<News>();
		Cursor cur = null;
		try {
			// The time column is text, so rows are ordered by string comparison, and limit 0,20
			// returns at most the first 20 rows in that order.
			String sql = "SELECT * FROM " + TABLE_NEWS+"  ORDER BY time DESC limit 0,20";
			cur = sqlitedb.rawQuery(sql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					News notice = new News();
					notice.setId(cur.getString(cur.getColumnIndex(ID_NEWS)));
					notice.setName(cur.getString(cur.getColumnIndex(NAME)));
					notice.setPublishTime(cur.getString(cur.getColumnIndex(PUBLISHTIME)));
					notice.setUrl(cur.getString(cur.getColumnIndex(URL)));
					list.add(notice);
				}
			}
		} catch (Exception e) {
			// A query failure is only logged; rows read before it are still returned.
			Logger.info("查询校园风光分类列表失败");
		} finally {
			if (cur != null) {
				cur.close();
			}
            sqlitedb.close();
		}
		return list;
	}

	/** 删除所有本地新闻数据 */
	public void delete(){
		try {
			// A null where clause removes every row in the table.
			sqlitedb.delete(TABLE_NEWS, null, null);
		} catch (Exception e) {
			Logger.info("delete TABLE_NEWS fail");
		} finally {
			sqlitedb.close();
		}
	}

}
