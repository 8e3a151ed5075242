/*
 * Caches notices in a local SQLite table and reads back at most twenty of them, latest publish
 * time first. The constructor opens the writable database and keeps it in sqlitedb. insertNotice
 * and getNoticeList both close that handle in their finally block, so a helper instance can serve
 * only one such call. Saving is an upsert keyed on the notice id, with checkExsit choosing between
 * update and insert.
 */
package com.dk.mp.apps.jxgg.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dk.mp.apps.jxgg.entity.Notice;
import com.dk.mp.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite cache of notices, file "jxgg.db", one table whose columns are all text apart from
 * the auto-increment row id.
 */
public class NoticeDBHelper extends SQLiteOpenHelper {
	private static final String TABLE_NOTICE = "table_notice";	

	private static final String ID_NOTICE = "id_notice";			//公告id
	private static final String NAME = "name";						//公告名称
	private static final String AUTHOR = "author";					//发布作者
	private static final String CONTENT = "content";				//正文
	private static final String PUBLISHTIME = "time";					//发布时间

	/**
	 * Opened once in the constructor, used by every query here, and closed by whichever public
	 * method runs first.
	 */
	private SQLiteDatabase sqlitedb;

	/**
	 * 构造方法
	 * @param context
	 */
	public NoticeDBHelper(Context context) {
		// Version 2 with an empty onUpgrade: a database made under an older version keeps its
		// table as it was, and onCreate runs only when the file is new.
		super(context, "jxgg.db", null, 2);
		sqlitedb = this.getWritableDatabase();
	}

	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createNoticeTable());
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}


	/**
	 * IF NOT EXISTS lets the statement run without failing against a database that already has the
	 * table.
	 */
	public static String createNoticeTable() {
		StringBuffer sql = new StringBuffer("CREATE TABLE  IF NOT EXISTS ");
		sql.append(TABLE_NOTICE + "(id INTEGER PRIMARY KEY AUTOINCREMENT ");
		sql.append("," + ID_NOTICE + " text");
		sql.append("," + NAME + " text");
		sql.append("," + AUTHOR + " text");
		sql.append("," + CONTENT + " text");
		sql.append("," + PUBLISHTIME + " text");
		sql.append(" )");
		return sql.toString();
	}

	/**
	 * 保存通知数据
	 */
	public void insertNotice(List<Notice> list) {
		try {
			for (Notice notice : list) {
				ContentValues cv = new ContentValues();
				cv.put(ID_NOTICE, notice.getId());
				// Name, author and time are stored as empty strings when null, while id and
				// content are stored as given.
				cv.put(NAME, notice.getName()==null?"":notice.getName());
				cv.put(AUTHOR, notice.getAuthor()==null?"":notice.getAuthor());
				cv.put(PUBLISHTIME, notice.getPublishTime()==null?"":notice.getPublishTime());
				cv.put(CONTENT, notice.getContent());

				// No transaction wraps the loop, so an exception stops it but keeps rows already
				// written: of three notices where the second fails, only the first is saved.
				if (checkExsit(notice.getId())) {
					sqlitedb.update(TABLE_NOTICE, cv, ID_NOTICE+"=?", new String[]{notice.getId()});
				} else {
					sqlitedb.insert(TABLE_NOTICE, null, cv);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info("插入应用数据失败");
		}  finally{
			sqlitedb.close();
		}
	}

	/**
	 * 查询是否已经存入
	 */
	private boolean checkExsit(String id) {
		Cursor cur = sqlitedb.rawQuery(
				"SELECT * FROM "+TABLE_NOTICE+" WHERE "+ID_NOTICE+"=?", new String[]{String.valueOf(id)});
		if (cur != null && cur.getCount() > 0) {
			cur.close();
			return true;
		}
		if (cur != null) {
			cur.close();
		}
		return false;
	}


	/**
	 * 取通知列表
	 */
	public List<Notice> getNoticeList() {
		List<Notice> list = new ArrayList<Notice>();
		Cursor cur = null;
		try {
			// Publish times are text, so DESC sorts them as strings. limit 0,20 skips no rows and
			// returns up to twenty.
			String sql="SELECT * FROM "+TABLE_NOTICE +"  ORDER BY "+PUBLISHTIME+" DESC limit 0,20";
			cur = sqlitedb.rawQuery(sql, null);
			if(cur!=null){
				while (cur.moveToNext()) {
					Notice notice = new Notice();
					notice.setId(cur.getString(cur.getColumnIndex(ID_NOTICE)));
					notice.setName(cur.getString(cur.getColumnIndex(NAME)));
					notice.setAuthor(cur.getString(cur.getColumnIndex(AUTHOR)));
					notice.setPublishTime(cur.getString(cur.getColumnIndex(PUBLISHTIME)));
					notice.setContent(cur.getString(cur.getColumnIndex(CONTENT)));
					
					list.add(notice);
				}	
			}
		} catch (Exception e) {
			// The loop ends at the error, but the notices read before it are still returned.
			Logger.info("查询校园风光分类列表失败");
		} finally {
			if (cur!=null) {
				cur.close();
			}
			sqlitedb.close();
		}
		return list;
	}

}
