/*
 * Keeps notices in a local SQLite table. insertNotice writes each notice by its server id, using
 * checkExsit to choose between update and insert. getNoticeList reads back up to 20 rows ordered
 * by publish time. Both public methods use the one writable handle opened when the helper is
 * built, and both close it in their finally blocks.
 */
package com.dk.mp.apps.tzgg.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dk.mp.apps.tzgg.entity.Notice;
import com.dk.mp.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class NoticeDBHelper extends SQLiteOpenHelper {

	private static final String TABLE_NOTICE = "table_notice";

	private static final String ID_NOTICE = "id_notice";
	private static final String NAME = "name";
	private static final String CONTENT = "content";
	private static final String AUTHOR = "author";
	private static final String PUBLISHTIME = "time";

	/**
	 * Field initialisers run after the superclass constructor has stored the name tzgg.db and
	 * version 2, so onCreate fires here when the database is first created.
	 */
	private SQLiteDatabase sqlitedb = getWritableDatabase();

	public NoticeDBHelper(Context context) {
		super(context, "tzgg.db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createNoticeTable());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 创建数据表,每条自增id
	 */
	public static String createNoticeTable() {
		// The only non-text column is the autoincrement key id. id_notice is not declared unique,
		// so insertNotice's existence check is what keeps one row per notice.
		StringBuffer sql = new StringBuffer("CREATE TABLE  IF NOT EXISTS "
				+ TABLE_NOTICE + "(id INTEGER PRIMARY KEY AUTOINCREMENT ");
		sql.append("," + ID_NOTICE + " text");// 设置字段名
		sql.append("," + NAME + " text");
		sql.append("," + AUTHOR + " text");
		sql.append("," + CONTENT + " text");
		sql.append("," + PUBLISHTIME + " text");
		sql.append(" )");
		return sql.toString();
	}

	/**
	 * 插入或更新通知公告数据,完成后关闭数据库
	 */
	public void insertNotice(List<Notice> list) {
		// No transaction is used. If one notice throws, the error is logged, the remaining notices
		// are skipped, and rows already written stay.
		try {
			for (Notice notice : list) {
				ContentValues cv = new ContentValues();
				cv.put(ID_NOTICE, notice.getId());
				// A null name, author or time is stored as an empty string. The id and content are
				// stored as given, so a null content becomes SQL NULL.
				cv.put(NAME, notice.getName() == null ? "" : notice.getName());
				cv.put(AUTHOR,notice.getAuthor() == null ? "" : notice.getAuthor());
				cv.put(PUBLISHTIME, notice.getPublishTime() == null ? "" : notice.getPublishTime());
				cv.put(CONTENT, notice.getContent());

				// If any row already has this id_notice, the notice is updated, and the update
				// rewrites every such row; otherwise it is inserted.
				if (checkExsit(notice.getId())) {
					sqlitedb.update(TABLE_NOTICE, cv, ID_NOTICE + "=?", new String[] { notice.getId() });
				} else {
					sqlitedb.insert(TABLE_NOTICE, null, cv);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Logger.info("插入应用数据失败");
		} finally {
			sqlitedb.close();
		}
	}

	/**
	 * 根据通知id查询是否已存在
	 * 
	 * @param id
	 */
	private boolean checkExsit(String id) {
		// The cursor is closed on both outcomes. A null id becomes the string "null" through
		// String.valueOf.
		Cursor cur = sqlitedb.rawQuery("SELECT * FROM " + TABLE_NOTICE + " WHERE "
				+ ID_NOTICE + "=?", new String[] { String.valueOf(id) });
		// Any count above zero means the id is present, so duplicate rows still give true.
		if (cur != null && cur.getCount() > 0) {
			cur.close();
			return true;
		} else {
			if (cur != null) {
				cur.close();
			}
			return false;
		}
	}

	/**
	 * 查询数据表,按发布时间倒序取最多20条通知公告
	 */
	public List<Notice> getNoticeList() {
		List<Notice> list = new ArrayList<Notice>();
		Cursor cur = null;
		try {
			// time is a text column, so DESC sorts by string comparison of the stored values.
			// limit 0,20 skips no rows and returns at most 20.
			String sql = "SELECT * FROM " + TABLE_NOTICE +" ORDER BY "+PUBLISHTIME+" DESC limit 0,20";
			cur = sqlitedb.rawQuery(sql, null);
			if (cur != null) {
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
			// The failure is swallowed, and the notices read before it are still returned.
			Logger.info("查询校园风光分类列表失败");
		} finally {
			if (cur != null) {
				cur.close();
			}
			sqlitedb.close();
		}
		return list;

	}

}
