/*
 * Turns library HTTP responses into entity lists. Each static method gets the JSON body through
 * HttpClientUtil.getJSONObject, walks an array of objects and copies named string fields into a
 * BookRecord or a Book. The methods share no state and can be called in any order. A parse error
 * at any point is caught and printed, and items added before it stay in the result, so callers get
 * a partial or empty list instead of an exception.
 */
package com.dk.mp.apps.library.http;

import com.dk.mp.apps.library.entity.Book;
import com.dk.mp.apps.library.entity.BookRecord;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图书馆解析类
 */
public class TsgHttpUtil {
	/**
	 * Reads the array directly under the top-level "data" key; with a null body or a missing key
	 * the returned list is empty.
	 */
	public static List<BookRecord> getRecordList(ResponseInfo<String> responseInfo) {
		List<BookRecord> list = new ArrayList<BookRecord>();
		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			if (null != json) {
				JSONArray array = json.getJSONArray("data");
				Logger.info(json.toString());
				for (int i = 0; i < array.length(); i++) {
					BookRecord record = new BookRecord();
					JSONObject object = array.getJSONObject(i);
					record.setId(object.getString("id"));
					record.setJssj(object.getString("jssj"));
					record.setYjhssj(object.getString("yjhssj"));
					record.setName(StringUtils.checkEmpty(object.getString("name")));
					list.add(record);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Unlike getRecordList, expects "data" to be an object holding "totalPages" and a "list"
	 * array. totalPages is set first, so it is kept even if reading the list then fails.
	 */
	public static PageMsg getRecordHistoryList(ResponseInfo<String> responseInfo) {
		PageMsg page = new PageMsg();
		List<BookRecord> list = new ArrayList<BookRecord>();
		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			if (null != json) {
				page.setTotalPages(json.getJSONObject("data").getInt("totalPages"));
				JSONArray array = json.getJSONObject("data").getJSONArray("list");
				Logger.info(json.toString());
				for (int i = 0; i < array.length(); i++) {
					BookRecord record = new BookRecord();
					JSONObject object = array.getJSONObject(i);
					record.setId(object.getString("id"));
					record.setJssj(object.getString("jssj"));
					record.setYjhssj(object.getString("yjhssj"));
					record.setName(StringUtils.checkEmpty(object.getString("name")));
					list.add(record);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		page.setList(list);
		return page;
	}

	/**
	 * Same response layout as getRecordHistoryList, but the name is copied without
	 * StringUtils.checkEmpty and stock is read as a string.
	 */
	public static PageMsg getBookList(ResponseInfo<String> responseInfo) {
		PageMsg page = new PageMsg();
		List<Book> list = new ArrayList<Book>();
		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			if (null != json) {
				page.setTotalPages(json.getJSONObject("data").getInt("totalPages"));
				JSONArray array = json.getJSONObject("data").getJSONArray("list");
				Logger.info(json.toString());
				for (int i = 0; i < array.length(); i++) {
					Book book = new Book();
					JSONObject object = array.getJSONObject(i);
					book.setId(object.getString("id"));
					book.setName(object.getString("name"));
					book.setStock(object.getString("stock"));
					list.add(book);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		page.setList(list);
		return page;
	}

}
