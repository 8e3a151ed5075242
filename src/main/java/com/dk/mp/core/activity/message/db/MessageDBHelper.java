/*
 * Stores pushed messages in table_message of message.db, where the status column holds 1 for
 * unread and 0 for read. The constructor opens the writable database immediately, and the data
 * methods other than getCountOfNotRead close it in a finally block, so an instance is good for one
 * such operation. The list queries page on the text column loadtime: older pages use loadtime
 * below the last value seen, newer rows loadtime above it, newest first. Read state changes
 * through saveRead and saveReadAll, and removal through the three delete methods.
 */
package com.dk.mp.core.activity.message.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dk.mp.core.activity.message.entity.Message;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MessageDBHelper extends SQLiteOpenHelper {
	/**
	 * Shared handle opened in the constructor; getCountOfNotRead can run before another call
	 * because it leaves it open.
	 */
	private SQLiteDatabase sqlitedb;

	private static final String TABLE_MESSAGE = "table_message";
	private static final String ID_NOTICE = "id_notice";
	private static final String NAME = "name";
	private static final String AUTHOR = "author";
	private static final String CONTENT = "content";
	private static final String STATUS = "status";
	private static final String LOADTIME = "loadtime";
	private static final String PUBLISHTIME = "time";

	private static final int ID_NOTICE_CLUM = 1;
	private static final int NAME_CLUM = 2;
	private static final int AUTHOR_CLUM = 3;
	private static final int CONTENT_CLUM = 4;
	private static final int STATUS_CLUM = 5;
	private static final int LOADTIME_CLUM = 6;
	private static final int TIME_CLUM = 7;

	private Context context;

	public MessageDBHelper(Context context) {
		super(context, "message.db", null, 2);
		this.context = context;
		sqlitedb = getWritableDatabase();

	}

	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createTable());
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
	}

	public static String createTable() {
		StringBuffer sql = new StringBuffer(
				"CREATE TABLE  IF NOT EXISTS table_message(");
		// id is an autoincrementing rowid; messages are matched by id_notice instead.
		sql.append("id INTEGER PRIMARY KEY AUTOINCREMENT ");
		sql.append(",id_notice text");
		sql.append(",name text");
		sql.append(",author text");
		sql.append(",content text");
		// 1 means unread and 0 read, as written by saveRead and selected by the count and list
		// queries.
		sql.append(",status INTEGER");
		sql.append(",loadtime text");
		sql.append(",time text");
		sql.append(" )");
		return sql.toString();
	}

	/**
	 * 不写入数据，仅关闭数据库
	 * 
	 * @param list
	 */
	public void insertMessage(List<Message> list) {
		sqlitedb.close();
	}

	/**
	 * 查询记录是否存在
	 * 
	 * @param idTask
	 * @return
	 */
	private boolean checkExsit(String idTask) {
		int count = 0;
		String sql = "SELECT * FROM " + TABLE_MESSAGE + " WHERE "
				+ ID_NOTICE + "=?";
		Cursor cursor = sqlitedb.rawQuery(sql, new String[] { idTask });
		if (cursor != null) {
			count = cursor.getCount();
		}
		if (cursor != null) {
			cursor.close();
		}
		if (count > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 获取未读消息数量
	 * 
	 * @return
	 */
	public int getCountOfNotRead() {
		int count = 0;
		String sql = "SELECT * FROM " + TABLE_MESSAGE + " " + "WHERE "
				+ STATUS + "=1";
		// Counts unread rows through the cursor's row count; unlike the list methods it does not
		// close sqlitedb.
		Cursor cursor = sqlitedb.rawQuery(sql, null);
		if (cursor != null) {
			count = cursor.getCount();
		}
		if (cursor != null) {
			cursor.close();
		}
		return count;
	}

	/**
	 * 获取未读消息列表
	 * 
	 * @param context
	 * @param strLastTime
	 * @return
	 */
	public List<Message> getMessageListByNoRead(Context context,
			String strLastTime) {
		Cursor cursor = null;
		List<Message> list = new ArrayList<Message>();
		try {
			// Without strLastTime the newest 20 unread rows are selected; with it, the next 20
			// whose loadtime is older than that value.
			String sql = "SELECT * FROM " + TABLE_MESSAGE + " where "
					+ "  "
					+ STATUS + "=1"
					+ "  ORDER BY " + LOADTIME + " DESC limit 0,20";
			String[] args = null;
			if (StringUtils.isNotEmpty(strLastTime)) {
				// loadtime is text, so the < comparison is on strings and follows time order only
				// while every value uses one fixed-width format.
				sql = "SELECT * FROM " + TABLE_MESSAGE + " WHERE  "
						+ STATUS + "=1" + " AND "
						+ LOADTIME + "<?"
						+ "  ORDER BY " + LOADTIME + " DESC limit 0,20";
				args = new String[] { strLastTime };
			}
			cursor = sqlitedb.rawQuery(sql, args);
		} catch (Exception e) {
			Logger.info("\u83b7\u53d6\u6d88\u606f\u5217\u8868\u5931\u8d25");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			sqlitedb.close();
		}
		return list;
	}

	public List<Message> updateMessageList(String strLastTime) {
		Cursor cursor = null;
		List<Message> list = new ArrayList<Message>();
		try {
			// Unread rows newer than strLastTime, newest first and with no row limit; a null
			// strLastTime would make the bind argument invalid and end up in the catch.
			String sql = "SELECT * FROM " + TABLE_MESSAGE + " WHERE "
					+ STATUS + "=1" + " AND "
					+ LOADTIME + ">?"
					+ "  ORDER BY " + LOADTIME + " DESC";
			cursor = sqlitedb.rawQuery(sql, new String[] { strLastTime });
		} catch (Exception e) {
			Logger.info("\u83b7\u53d6\u6d88\u606f\u5217\u8868\u5931\u8d25");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			sqlitedb.close();
		}
		return list;
	}

	/**
	 * 获取已读消息列表
	 * 
	 * @param context
	 * @param strLastTime
	 * @return
	 */
	public List<Message> getMessageListByRead(Context context,
			String strLastTime) {
		Cursor cursor = null;
		List<Message> list = new ArrayList<Message>();
		try {
			// Same paging as the unread query, applied to status 0.
			String sql = "SELECT * FROM " + TABLE_MESSAGE + " WHERE " 
					+ STATUS + "=0"
					+ "  ORDER BY " + LOADTIME + " DESC limit 0,20";
			String[] args = null;
			if (StringUtils.isNotEmpty(strLastTime)) {
				sql = "SELECT * FROM " + TABLE_MESSAGE + " WHERE " 
						+ STATUS + "=0" + " AND "
						+ LOADTIME + "<?"
						+ "  ORDER BY " + LOADTIME + " DESC limit 0,20";
				args = new String[] { strLastTime };
				Logger.info(sql);
			}
			cursor = sqlitedb.rawQuery(sql, args);
		} catch (Exception e) {
			Logger.info("\u83b7\u53d6\u6d88\u606f\u5217\u8868\u5931\u8d25");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			sqlitedb.close();
		}
		return list;
	}

	/**
	 * 获取消息详情
	 * 
	 * @param context
	 * @param idNotice
	 * @return
	 */
	public Message getDetail(Context context,
			String idNotice) {
		Cursor cursor = null;
		Message msg = new Message();
		try {
			String sql = "SELECT * FROM " + TABLE_MESSAGE + " WHERE "
					+ ID_NOTICE + "=?";
			cursor = sqlitedb.rawQuery(sql, new String[] { idNotice });

		} catch (Exception e) {
			Logger.info("\u83b7\u53d6\u6d88\u606f\u8be6\u60c5\u5931\u8d25");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			sqlitedb.close();
		}
		return msg;
	}

	/**
	 * 保存为已读状态
	 * 
	 * @param idNotice
	 */
	public void saveRead(Context context, String idNotice) {
		try {
			ContentValues values = new ContentValues();
			// Sets status 0 for the matching id_notice; an unknown id updates no rows and raises
			// nothing.
			values.put(STATUS, 0);
			sqlitedb.update(TABLE_MESSAGE, values, ID_NOTICE + "=?",
					new String[] { idNotice });
			Logger.info("saveRead is ok:"+idNotice);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info("\u4fdd\u5b58\u6d88\u606f\u4e3a\u5df2\u8bfb\u8bfb\u53d6\u72b6\u6001\u5931\u8d25");
		} finally {
			sqlitedb.close();
		}
	}

	/**
	 * 全部消息设置为已读(更新操作，全表)
	 */
	public void saveReadAll() {
		try {
			ContentValues values = new ContentValues();
			values.put(STATUS, 0);
			// A null where clause applies the update to every row in the table.
			sqlitedb.update(TABLE_MESSAGE, values, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info("\u4fdd\u5b58\u6d88\u606f\u4e3a\u5df2\u8bfb\u8bfb\u53d6\u72b6\u6001\u5931\u8d25");
		} finally {
			sqlitedb.close();
		}
	}

	/**
	 * 删除指定状态的所有消息
	 */
	public void deleteAll(int receive) {
		try {
			// receive is joined into the where clause as an int, e.g. 1 gives status=1 and removes
			// every unread message, 0 every read one.
			sqlitedb.delete(TABLE_MESSAGE, STATUS + "=" + receive, null);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info("\u5220\u9664\u6574\u4e2a\u8868\u6570\u636e\u5931\u8d25");
		} finally {
			sqlitedb.close();
		}
	}
	/**
	 * 删除表中所有的数据
	 */
	public void deleteAll() {
		try {
			// Null where clause and arguments delete every row, whatever its status.
			sqlitedb.delete(TABLE_MESSAGE,null,null);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info("\u5220\u9664\u6574\u4e2a\u8868\u6570\u636e\u5931\u8d25");
		} finally {
			sqlitedb.close();
		}
	}

	/**
	 * 删除指定id的消息
	 */
	public void delete(String notice_id) {
		try {
			// Removes every row with that id_notice; an unknown id deletes nothing.
			sqlitedb.delete(TABLE_MESSAGE, ID_NOTICE + "=?",
					new String[] { notice_id });
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info("\u5220\u9664\u6574\u4e2a\u8868\u6570\u636e\u5931\u8d25");
		} finally {
			sqlitedb.close();
		}
	}

	/**
	 * Normalises a time value into format: a string containing a dash is parsed with format and
	 * formatted back, giving an empty string if it does not parse; anything else is taken as epoch
	 * milliseconds, and non-numeric text throws NumberFormatException from Long.parseLong.
	 */
	public static String millisToDateStr(String format, String string) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		String strDate = "";
		if (string.contains("-")) {
			try {
				return sdf.format(sdf.parse(string));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(Long.parseLong(string));
			strDate = sdf.format(cal.getTime());
		}
		return strDate;
	}
}
