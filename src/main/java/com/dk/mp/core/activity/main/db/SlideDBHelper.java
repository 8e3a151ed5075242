/*
 * Keeps a local SQLite copy of the home-page banner items in table NEWS_SLIDE of slide.db, so they
 * can be read back without a request. The constructor opens the writable database at once, which
 * makes SQLiteOpenHelper run onCreate on first use. insertTable upserts rows keyed by id_news,
 * getSlideImageList reads up to five back, and delete clears the table. Each of those three closes
 * the shared sqlitedb in its finally block, so one instance serves one operation.
 */
package com.dk.mp.core.activity.main.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dk.mp.core.activity.main.entity.SlideNews;
import com.dk.mp.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 *  首页banner文章数据库类
 */
public class SlideDBHelper extends SQLiteOpenHelper
{

	/**
	 * Opened once in the constructor and shared by every query, until a public method closes it.
	 */
	private SQLiteDatabase sqlitedb;

	private static final String TABLE_SLIDE = "NEWS_SLIDE";
	private static final String ID = "id_news";
	private static final String TITLE = "title";
	private static final String IMG = "img";
	private static final String CONTENT = "content";

	public SlideDBHelper(Context context) {
		super(context, "slide.db", null, 2);
		sqlitedb = getWritableDatabase();
	}

	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createTable());
	}

	/**
	 * Empty, so raising the version passed to the constructor keeps the existing table and its
	 * rows as they are.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
	}

	public static String createTable(){
		StringBuffer sql = new StringBuffer(
				"CREATE TABLE  IF NOT EXISTS NEWS_SLIDE(");
		// id is SQLite's rowid alias and fills itself in; the banner's own key lives in id_news,
		// which is what lookups and updates match on.
		sql.append("id INTEGER PRIMARY KEY ");
		sql.append(",id_news text");
		sql.append(",title text");
		sql.append(",content text");
		sql.append(",img text");
		sql.append(" )");
		return sql.toString();
	}

	/**
	 * 插入表 huandeng，已存在的记录则更新
	 * @param list
	 */
    public void insertTable(List<SlideNews> list){

		try{
			for(int i = 0; i < list.size();i++){
				SlideNews newslide = list.get(i);

				ContentValues values = new ContentValues();
				values.put(ID, newslide.getIdSlide());
				values.put(TITLE, newslide.getTitle());
				values.put(CONTENT, newslide.getContent());
				values.put(IMG, newslide.getImage());
				// Upsert per item: an existing id_news row is overwritten with the new values, so
				// sending the same list twice adds no duplicates.
				if(!checkExsit(newslide.getIdSlide())) {
					sqlitedb.insert(TABLE_SLIDE, null, values);
				}else {
					sqlitedb.update(TABLE_SLIDE, values, "id_news=?", new String[]{newslide.getIdSlide()});
				}
			}
		}catch(Exception e){
			Logger.info("\u6279\u91cf\u63d2\u5165huandeng\u6570\u636e\u5931\u8d25");
			Log.e("\u5f02\u5e38\u6355\u6349", e.getMessage().toString());
			e.printStackTrace();
		}finally{
			// No transaction wraps the loop, so rows written before a failing item stay in the
			// table.
			sqlitedb.close(); 
		}
    }

	/**
	 * 查询记录
	 * @param id
	 * @return
	 */
	private boolean checkExsit(String id){
		String sql = "SELECT * FROM "+ TABLE_SLIDE + " WHERE id_news=?";
		Cursor cursor = sqlitedb.rawQuery(sql, new String[]{id});
		boolean exsit = cursor != null && cursor.getCount() > 0;
		if(cursor != null){
			cursor.close();
		}
		return exsit;
	}

	/**
	 * 获取幻灯片列表(最多5条)
	 * @return
	 */
	public List<SlideNews> getSlideImageList(){
		List<SlideNews> list = new ArrayList<SlideNews>();
		try{
			SlideNews slide = null;
			// There is no ORDER BY, so which five rows come back is left to SQLite.
			Cursor cursor = sqlitedb.rawQuery("SELECT *  FROM "+ TABLE_SLIDE +" limit 0,5",null);
			if(cursor != null){
				while (cursor.moveToNext()) {
					slide = new SlideNews();
					slide.setIdSlide(cursor.getString(cursor
							.getColumnIndex(ID)));
					slide.setTitle(cursor.getString(cursor
							.getColumnIndex(TITLE)));
					slide.setImage(cursor.getString(cursor.getColumnIndex(IMG)));
					slide.setContent(cursor.getString(cursor
							.getColumnIndex(CONTENT)));
					list.add(slide);
				}
				cursor.close();
				return list;
			}
		}catch(Exception e){
			Logger.info("query SLIDE_LIST fail");
			return list;
		}finally{
			sqlitedb.close();
		}

		return list;
	}

	public void delete(){
			try{
				sqlitedb.delete(TABLE_SLIDE,null,null);
			}catch (Exception e){
				Logger.info("query SLIDE_LIST fail");
			}finally {
				sqlitedb.close();
			}
	}
}
